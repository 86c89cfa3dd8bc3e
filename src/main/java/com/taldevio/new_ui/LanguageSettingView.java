/*
 * Fills a given container with the language layout and shows the current language choice, read
 * from the default shared preferences. The context comes from the container, and initLanguageView
 * replaces whatever the container held before.
 */
package com.taldevio.new_ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public class LanguageSettingView {
    Context context;
    LinearLayout container;
    private SharedPreferences prefs = null;
    public LanguageSettingView(LinearLayout container){
        this.container = container;
        this.context = container.getContext();
    }

    public void initLanguageView(){

        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.fragment_language, null);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // Clearing first means repeated calls do not stack copies of the layout.
        container.removeAllViews();
        container.addView(view, params);

        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // The lookup searches the whole container, which now holds only the view just inflated.
        TextView languageShow = (TextView) container.findViewById(R.id.language_show);
        // MULTILANGUAGE_NEW defaults to 1 when it is unset, so a fresh install shows
        // language_default. A stored 2 shows cn_language, and any other value, such as 3 or 0,
        // shows en_language.
        if(prefs.getInt("MULTILANGUAGE_NEW", 1) == 1){
            languageShow.setText(context.getResources().getString(R.string.language_default));
        }else if(prefs.getInt("MULTILANGUAGE_NEW", 1) == 2){
            languageShow.setText(context.getResources().getString(R.string.cn_language));
        }else{
            languageShow.setText(context.getResources().getString(R.string.en_language));
        }
    }


}
