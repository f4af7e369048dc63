/*
 * Defines the module's game entity, which adds nothing to the members it inherits from
 * BaseGameInfo except its own serialVersionUID.
 */
package com.jaltezo.moregames.entities;

import com.jaltezo.core.entity.BaseGameInfo;

public class GameInfo extends BaseGameInfo {
    
    private static final long serialVersionUID = -9024801480432599756L;
    
}
