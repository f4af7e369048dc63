/*
 * Tab the module opens on; DEFAULT lets fresh content counts choose.
 */
package com.jaltezo.moregames.api;

public enum LaunchEnum {
	HOT, GAMES, NEWS, MY_GAMES, DEFAULT
}
