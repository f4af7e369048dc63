/*
 * Sets the status of games by comparing their apk ids and version names with the packages
 * installed on the device: INSTALLED when the version names match, NEW_UPDATE when they differ.
 * checkIfInstalled first resets stale statuses and rebuilds a static map keyed by apk id.
 * updateGameStatus later writes to that map, so it depends on an earlier checkIfInstalled call.
 * checkCurrentGame handles a single game and leaves the map alone.
 */
package com.jaltezo.core.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.jaltezo.core.entity.BaseGameInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

/*
 * Class gives list of installed games with their statuses.
 * checkIfInstalled(...) mark installed games
 * updateGameStatus(..)  update status
 * 
 * To check if it installed it compares package names
 */

public class InstalledGameSaver {
    /**
     * Holds the games from the last checkIfInstalled call; with duplicate ids, the last game in
     * the list wins.
     */
    private static HashMap<String,BaseGameInfo> mGamesMap = new HashMap<String, BaseGameInfo>();
    /**
     * True when the last list had two or more games with the same apk id.
     */
    private static boolean repeated=false;
    
    public static void checkCurrentGame(Context con, BaseGameInfo currentGame)
    {
        Map<String, String> map = getAllInstalledApps(con);
        Set<Entry<String, String>> set = map.entrySet();
        for(Entry<String, String> installed_app : set){
            //java compares strings by address it is why I use "equals" 
		    if(installed_app.getKey().equals(currentGame.getApkId())) {
		    	if (installed_app.getValue().equals(currentGame.getVersion())){
		    		currentGame.setStatus( BaseGameInfo.GameStatus.INSTALLED);
		    	}
		    	else{
		    		currentGame.setStatus( BaseGameInfo.GameStatus.NEW_UPDATE);
		    	}
		    	break;
		    }
		}
    }
    
    //set status field to listOfGames, if game installed 
    public static void checkIfInstalled(Context con, List<? extends BaseGameInfo> listOfGames)
    {
        // Cleared first so a duplicate found in an earlier call doesn't carry over.
        repeated = false;
    	createMap(listOfGames);

        Map<String, String> map = getAllInstalledApps(con);
        Set<Entry<String, String>> set = map.entrySet();
        for(Entry<String, String> installed_app : set){
            // Looked up per installed package, so games that aren't installed keep the status
            // createMap left on them.
            BaseGameInfo currentGame= mGamesMap.get(installed_app.getKey());
		    if(null!=currentGame) {
		    	if (installed_app.getValue().equals(currentGame.getVersion())){
		    		currentGame.setStatus( BaseGameInfo.GameStatus.INSTALLED);
		    	}
		    	else{
		    		currentGame.setStatus( BaseGameInfo.GameStatus.NEW_UPDATE);
		    	}
		    }
		}
        // Only the game held in the map got a status; this copies it to every list entry. For
        // example, if two entries share id "a", the second is in the map, and the first gets the
        // second's status.
        if(repeated) updateGamesStatus(listOfGames);
    }
    
    private static void createMap(List<? extends BaseGameInfo> games){
    	mGamesMap.clear();
        for (BaseGameInfo gameInfo : games){
        	// Games once marked INSTALLED or NEW_UPDATE are reset, paid ones to BILLED and free
        	// ones to null, so an app removed since the last check loses its installed status.
        	if(null!=gameInfo.getStatus() && ( gameInfo.getStatus().equals(BaseGameInfo.GameStatus.INSTALLED) || gameInfo.getStatus().equals(BaseGameInfo.GameStatus.NEW_UPDATE))){
        		if(gameInfo.getLicense()!=BaseGameInfo.GameLicense.FREE){
        			gameInfo.setStatus(BaseGameInfo.GameStatus.BILLED);
        		}
        		else{
        			gameInfo.setStatus(null);
        		}
        	}
        	// put returns the game it replaced, so a non-null result means a duplicate id.
        	if(mGamesMap.put(gameInfo.getApkId(), gameInfo)!=null){
        		repeated=true;
        	}
        }
    }
    

    private static Map<String, String> getAllInstalledApps(Context context) {
        PackageManager pm = context.getPackageManager(); 
        List<PackageInfo> packages = pm.getInstalledPackages(PackageManager.GET_META_DATA); 
        return prepareMap(packages);
    }

    private static Map<String, String> prepareMap(List<PackageInfo> packages){
        Map<String,String> mMap = new HashMap<String, String>();
        for (PackageInfo packageInfo : packages) { 
            // Maps package name to version name; package names are unique, so nothing is
            // overwritten.
            mMap.put(packageInfo.packageName,packageInfo.versionName); 
        }
        return mMap;
    }
    
    
    public static void updateGameStatus(BaseGameInfo modifiedGame){
    	// The game's apk id must be in the last list given to checkIfInstalled; otherwise get
    	// returns null and this call throws.
    	mGamesMap.get(modifiedGame.getApkId()).setStatus(modifiedGame.getStatus());
    }
    
    private static void updateGamesStatus(List<? extends BaseGameInfo> listOfGames){
    	for (BaseGameInfo gameInfo : listOfGames){
    		 // createMap put every game's id in the map, so the lookup finds an entry for each.
    		 gameInfo.setStatus(mGamesMap.get(gameInfo.getApkId()).getStatus());
    	}
    }
    
}
