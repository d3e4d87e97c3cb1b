package com.example.julian.endlessroll.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.example.julian.endlessroll.R;
import com.example.julian.endlessroll.entities.tools.ToolSlot;
import com.example.julian.endlessroll.entities.tools.ToolType;
import com.example.julian.endlessroll.main.game.Timer;

/**
 * The button of one tool slot. After its tool is placed it reloads over the tool's regeneration
 * time; only a loaded button of an open slot that holds a tool may place its tool.
 */
public class ToolButton {
    private ToolSlot slot;
    private float progress = 1;

    private View view;
    private ProgressBar progressBar;

    public ToolButton(ToolSlot slot) {
        this.slot = slot;
    }

    /**
     * Builds the button's view. Runs in the UI thread.
     */
    View createView(ViewGroup parent, View.OnClickListener listener) {
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.toolbutton, parent, false);
        ((ImageView) view.findViewById(R.id.toolbutton_image)).setImageResource(slot.getDrawable());
        progressBar = (ProgressBar) view.findViewById(R.id.toolbutton_progress);
        progressBar.setVisibility(isUsable() ? View.VISIBLE : View.INVISIBLE);
        view.setOnClickListener(listener);
        showProgress();
        return view;
    }

    public ToolType getToolType() {
        return slot.getToolType();
    }

    boolean isUsable() {
        return !slot.isLocked() && slot.getToolType() != ToolType.NONE;
    }

    public boolean finishedLoading() {
        return isUsable() && progress >= 1;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    /**
     * Advances the reload by the frame's time.
     */
    void update(Timer timer) {
        if (progress < 1) {
            float reloadTime = getToolType().getRegenerationTime() * 1000f;
            progress = Math.min(1, progress + timer.getFrameTime() / reloadTime);
        }
    }

    /**
     * Shows the reload. Runs in the UI thread after createView, as showActive does.
     */
    void showProgress() {
        progressBar.setProgress(Math.round(progress * 100));
    }

    void showActive(boolean active) {
        view.setBackgroundResource(active ? R.color.toolbutton_active : android.R.color.transparent);
    }
}
