/*
 * Builds one shop offer from an inflated layout and keeps its state text in line with two flags:
 * locked, set from outside, and the tool type's bought flag. updateIsBought chooses in order: the
 * unlock level when locked, otherwise bought, otherwise the cost; setLocked and buy both call it
 * so the text follows each change. Clicks and touches split on the same flags: a click on an
 * unlocked, unbought offer asks the shop for its price button, while ACTION_DOWN on an unlocked,
 * bought offer starts a drag that carries this slot as local state.
 */
package com.example.julian.endlessroll.views;

import android.content.ClipData;
import android.graphics.Typeface;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.julian.endlessroll.R;
import com.example.julian.endlessroll.entities.tools.ToolType;
import com.example.julian.endlessroll.levels.levelup.LevelUpBounties;
import com.example.julian.endlessroll.main.GameActivity;
import com.example.julian.endlessroll.main.screens.ToolShopScreen;

/**
 * One offer of the tool shop: the tool's picture and name, and the level it opens at, its cost or
 * that it is bought. Tapping an offer for sale shows the shop's price button; a bought one is
 * dragged onto the shop's tool slots.
 */
public class ToolOfferSlot implements View.OnClickListener, View.OnTouchListener {
    private ToolShopScreen shop;
    private ToolType toolType;
    private LevelUpBounties bounties;
    private LinearLayout layout;
    private ImageView image;
    private ImageView lock;
    private TextView state;
    /**
     * Starts false, so the constructor's updateIsBought shows bought or the cost until setLocked
     * is called.
     */
    private boolean locked;
    private boolean dragged;

    public ToolOfferSlot(ToolShopScreen shop, GameActivity activity, Typeface typeface, ToolType toolType, LevelUpBounties bounties) {
        this.shop = shop;
        this.toolType = toolType;
        this.bounties = bounties;
        this.layout = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.tool_offer, null);
        this.image = (ImageView) layout.findViewById(R.id.tool_offer_image);
        this.lock = (ImageView) layout.findViewById(R.id.tool_offer_lock);
        this.state = (TextView) layout.findViewById(R.id.tool_offer_state);
        image.setImageResource(toolType.getButtonDrawable());
        TextView name = (TextView) layout.findViewById(R.id.tool_offer_name);
        name.setText(toolType.getName());
        name.setTypeface(typeface);
        state.setTypeface(typeface);
        layout.setOnClickListener(this);
        layout.setOnTouchListener(this);
        updateIsBought();
    }

    public LinearLayout getLayout() {
        return layout;
    }

    public ImageView getImage() {
        return image;
    }

    public ToolType getToolType() {
        return toolType;
    }

    public void updateIsBought() {
        // The level comes from the bounty table, whose tools are RAMP, SPRING, MAGNET and BOMB in
        // that order, so a locked MAGNET offer shows level 3.
        if (locked)
            state.setText(layout.getResources().getString(R.string.level_number, bounties.getToolUnlockLevel(toolType)));
        else if (toolType.isBought())
            state.setText(R.string.tool_offer_bought);
        else
            state.setText(layout.getResources().getString(R.string.tool_offer_costs, toolType.getCosts()));
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
        lock.setVisibility(locked ? View.VISIBLE : View.GONE);
        image.setAlpha(locked ? 0.4f : 1f);
        updateIsBought();
    }

    public void buy() {
        toolType.setBought(true);
        updateIsBought();
    }

    public void setDragged(boolean dragged) {
        this.dragged = dragged;
    }

    public boolean isDragged() {
        return dragged;
    }

    @Override
    public void onClick(View view) {
        // A locked or bought offer ignores the click; a bought one is handled by onTouch instead.
        if (!locked && !toolType.isBought())
            shop.showPriceButton(this);
    }

    /**
     * A touch on a bought offer starts its drag; other touches go on to the click.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Returning false leaves the event to the view, so the click can still fire; returning
        // true below consumes ACTION_DOWN, so a started drag gets no click.
        if (event.getAction() != MotionEvent.ACTION_DOWN || locked || !toolType.isBought())
            return false;
        setDragged(true);
        // The tool's name serves as both the clip label and its text.
        ClipData data = ClipData.newPlainText(toolType.getName(), toolType.getName());
        View.DragShadowBuilder shadow = new View.DragShadowBuilder(image);
        boolean started;
        // startDragAndDrop exists from API level 24; older versions take the same arguments
        // through startDrag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            started = layout.startDragAndDrop(data, shadow, this, 0);
        else
            started = layout.startDrag(data, shadow, this, 0);
        // A drag that did not start gets no DRAG_ENDED to clear the flag.
        setDragged(started);
        return true;
    }
}
