package com.ralverix.externInterfaces.startimp;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The scenario dialog's memory, kept in its own preferences: the group and scene last chosen in
 * the lists, and the scenarios typed so far, newest first.
 */
public class SceneStore {

	private static final SceneStore instance = new SceneStore();

	private static final String PREFS = "SceneStore";
	private static final String SCENE_INDEX = "sceneIndex";
	private static final String ITEM_INDEX = "itemIndex";
	private static final String SCENARIOS = "scenarios";

	private List<String> scenarioNames;

	public static SceneStore getInstance() {
		return instance;
	}

	private SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	public void saveSelection(Context context, int sceneIndex, int itemIndex) {
		prefs(context).edit().putInt(SCENE_INDEX, sceneIndex).putInt(ITEM_INDEX, itemIndex).apply();
	}

	public int getSavedSceneIndex(Context context) {
		return prefs(context).getInt(SCENE_INDEX, 0);
	}

	public int getSavedItemIndex(Context context) {
		return prefs(context).getInt(ITEM_INDEX, 0);
	}

	/** Reads the typed scenarios into memory for getScenarioNames. */
	public void preloadScenarios(Context context) {
		String stored = prefs(context).getString(SCENARIOS, "");
		scenarioNames = new ArrayList<String>();
		if (!stored.equals("")) {
			scenarioNames.addAll(Arrays.asList(stored.split("\n")));
		}
	}

	public List<String> getScenarioNames(Context context) {
		if (scenarioNames == null) {
			preloadScenarios(context);
		}
		return scenarioNames;
	}

	/** Puts the scenario first in the history; an earlier entry of the same text is dropped. */
	public void saveScenario(Context context, String scenario) {
		List<String> names = new ArrayList<String>(getScenarioNames(context));
		names.remove(scenario);
		names.add(0, scenario);
		scenarioNames = names;
		StringBuilder stored = new StringBuilder();
		for (String name : names) {
			stored.append(stored.length() > 0 ? "\n" : "").append(name);
		}
		prefs(context).edit().putString(SCENARIOS, stored.toString()).apply();
	}
}
