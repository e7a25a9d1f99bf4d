package com.Flurry;

import android.util.Log;

import com.flurry.android.FlurryAgent;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.unity3d.player.UnityPlayer;

import java.util.HashMap;

/** 
	This is a general plugin for Flurry.
	
	Mono supports native arrays; so instead of passing HashMaps or Dictionaries through,
	simply pass a String array, where parameter keys and parameters are passed through
	pairwise (key/parameter).  So
	
	FlurryAgent.logEvent(someEvent, someParams) becomes:
	
	String[] passIn = new String[2] { "Level", "5" };
	FlurryPlugin.flurryLogEvent(someEvent, passIn);
	
*/
public class FlurryPlugin {
	
	private static String TAG = "FlurryPugin";
	/**
	 * Upper bound on the pairs copied into one event's map; extra pairs are dropped without a log
	 * line.
	 */
	private static int MAX_EVENT_PARAMS = 10;
	
	static {
		// Runs once when the class loads; timing is recorded only when the com.flurry SDK is
		// enabled.
		Logger.d("FlurryAnalytics|SafeDK: Execution> Lcom/Flurry/FlurryPlugin;-><clinit>()V");
		if (DexBridge.isSDKEnabled("com.flurry")) {
			StartTimeStats instance = StartTimeStats.getInstance();
			instance.startMeasure("com.flurry", "Lcom/Flurry/FlurryPlugin;-><clinit>()V");
			safedk_FlurryPlugin_clinit_a60044252d73d6ab81ca155cde1cbde5();
			instance.stopMeasure("Lcom/Flurry/FlurryPlugin;-><clinit>()V");
		}
	}
	
	/**
	 * A flurry initialization function that all events are dependent on.
	 * 
	 * @param apiKey The API key from flurry.
	 */
	public static void init(String apiKey) {
		// Failures are only logged, so a caller is never told that initialization failed.
		try {
			FlurryAgent.init(UnityPlayer.currentActivity.getApplicationContext(), apiKey);
		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
		}
	}	
	
	/**
	 * Start a session
	 * 
	 * @param apiKey The API key that flurry assigned you
	 */
	public static void flurryOnStartSession(String apiKey) {
		try {
			FlurryAgent.onStartSession(UnityPlayer.currentActivity.getApplicationContext(), 
						apiKey);
		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
		}
	}
	
	/**
	 * End a session
	 */
	public static void flurryOnEndSession() {
		// Unlike init and flurryOnStartSession, there is no catch here, so an exception reaches
		// the caller.
		FlurryAgent.onEndSession(UnityPlayer.currentActivity.getApplicationContext());
	}
	
	/**
	 * Logs an event
	 * @param eventID 	The name of the event.
	 * @param eventParams Event parameters, always passed pairwise (ie, 2 values for the key)
	 */
	public static void flurryLogEvent(String eventID, String[] eventParams) {
		if (eventParams == null ) {
			FlurryAgent.logEvent(eventID);
		} else if((eventParams.length % 2) != 0){
			Log.e(TAG, "Improper number of parameters!");
			FlurryAgent.logEvent(eventID);
		}
		else {
			FlurryAgent.logEvent(eventID, CreateParamHashMap(eventParams));	
		}
	}
	
	/**
	 * Logs a timed event
	 * @param timedEventID 	The name of the event.
	 * @param timedEventParams Event parameters, always passed pairwise (ie, 2 values for the key)
	 */
	public static void flurryStartTimedEvent(String timedEventID, String[] timedEventParams) {
		if (timedEventParams == null ) {
			//no parameters
			FlurryAgent.logEvent(timedEventID, true);
		} else if((timedEventParams.length % 2) != 0){
			Log.e(TAG, "Improper number of parameters!");
			//just set the event with no params
			FlurryAgent.logEvent(timedEventID, true);					
		}	
		else {
			//use the param function
			FlurryAgent.logEvent(timedEventID, CreateParamHashMap(timedEventParams), true); //timed event
		}
	}
	
	/**
	 * Ends a timed event started by flurryStartTimedEvent under the same ID; parameters follow the
	 * same pairwise rules.
	 */
	public static void flurryEndTimedEvent(String timedEventID, String[] timedEventParams) {
		if (timedEventParams == null ) {
			//no parameters
			FlurryAgent.endTimedEvent(timedEventID);
		} else if((timedEventParams.length % 2) != 0){
			Log.e(TAG, "Improper number of parameters!");
			//just end the event with no params
			FlurryAgent.endTimedEvent(timedEventID);					
		}	
		else {
			//use the param function
			FlurryAgent.endTimedEvent (timedEventID, CreateParamHashMap(timedEventParams)); //timed event
		}
	}
	
	/**
	 * Logs an error
	 * @param errorName Name of the error
	 * @param errorMessage error message
	 */
	public static void flurryLogError(String errorName, String errorMessage) {
		FlurryAgent.onError(errorName, errorMessage, "");
	}
	
	public static void OnPageView() {
		FlurryAgent.onPageView();
	}
	
	private static HashMap<String, String> CreateParamHashMap(String[] inputstrings) {
		// Only whole pairs are read, at most MAX_EVENT_PARAMS of them: 26 strings give 13 pairs,
		// and only the first 10 are kept. A repeated key keeps the value of its later pair.
		HashMap<String, String> paramMap = new HashMap<String, String>();
		int totalparams = inputstrings.length / 2;
		for (int i = 0; (i < totalparams) && (i < MAX_EVENT_PARAMS); i++) {
			//key is 2n
			String key = inputstrings[i*2];	
			String value = inputstrings[i*2+1]; //param is 2n+1
			paramMap.put(key,value); //set up our pair
		}
		return paramMap;
	}	
	
	static void safedk_FlurryPlugin_clinit_a60044252d73d6ab81ca155cde1cbde5() {}
}
