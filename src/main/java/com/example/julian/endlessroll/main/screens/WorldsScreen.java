/*
 * Builds the world-selection screen: one button per key of the level manager, inflated from a
 * shared template and stacked in the layout's linear container. Clicking a button looks up the
 * level pack by the button's text, hands it to the activity and flips to the levels screen, while
 * back returns to the start screen. The button list is kept so that clicks can be matched to the
 * views created here.
 */
package com.example.julian.endlessroll.main.screens;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.example.julian.endlessroll.R;
import com.example.julian.endlessroll.levels.LevelManager;
import com.example.julian.endlessroll.levels.LevelPack;
import com.example.julian.endlessroll.main.GameActivity;
import com.example.julian.endlessroll.views.TopBar;
import com.example.julian.endlessroll.views.TopBarData;

import java.util.ArrayList;
import java.util.List;

public class WorldsScreen extends Screen<RelativeLayout> implements View.OnClickListener
{
	private List<Button> buttons;
	private GameActivity activity;
	private LevelManager levelManager;
	private TopBar topBar;
	private LinearLayout buttonLayout;


	public WorldsScreen(TopBarData topBarData)
	{
		super(ScreenType.WORLDS, topBarData.getGameActivity(), R.layout.worlds);
		buttons = new ArrayList<>();
		activity = topBarData.getGameActivity();
		levelManager = topBarData.getLevelManager();
		topBar = new TopBar(topBarData, ScreenType.WORLDS, (RelativeLayout) layout.findViewById(R.id.worlds_topbar));
		buttonLayout = (LinearLayout) layout.findViewById(R.id.worlds_layout);

		LayoutInflater inflater = LayoutInflater.from(activity);

		// Buttons appear in whatever order keySet iterates, and the key text is both the label and
		// the lookup key, so changing a button's label would break the lookup in onClick.
		for (String name : levelManager.keySet())
		{
			Button btn = createButton(name, topBarData.getTypeface(), inflater);
			buttonLayout.addView(btn);
			buttons.add(btn);
		}
	}

	private Button createButton(String name, Typeface typeface, LayoutInflater inflater)
	{
		Button btn = (Button) inflater.inflate(R.layout.custom_button_instance, null);
		btn.setText(name);
		btn.setTypeface(typeface);
		btn.setOnClickListener(this);
		return btn;
	}


	@Override
	public void prepareToBeShown()
	{
		// The top bar is refreshed each time the screen is shown, not only once in the
		// constructor.
		topBar.update();
	}

	@Override
	public void onBackKeyDown()
	{
		activity.flipToScreen(ScreenType.START);
	}

	@Override
	public void onClick(View view)
	{
		for (Button btn : buttons)
		{
			// The clicked view is matched by equality against the stored buttons, and that
			// button's text, a CharSequence, is the level manager key.
			if (view.equals(btn))
			{
				LevelPack levelPack = levelManager.get(btn.getText());
				activity.selectWorld(levelPack);
				activity.flipToScreen(ScreenType.LEVELS);

			}
		}
	}
}
