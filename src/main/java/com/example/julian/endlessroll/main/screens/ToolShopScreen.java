/*
 * Runs the tool shop. It holds a scrolling row of ToolOfferSlots for every tool type except NONE,
 * four slot images the user fills by dragging an offer onto them, and a floating price button for
 * buying the selected offer with stars. Offer slots call showPriceButton to place and arm that
 * button, and a click on it deducts the cost, marks the tool bought and saves the user data.
 * prepareToBeShown refreshes the top bar, the slot unlocks and images, and each offer's bought and
 * locked state. setCaller is expected before showing, since back and drop both read the caller.
 */
package com.example.julian.endlessroll.main.screens;

import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.example.julian.endlessroll.R;
import com.example.julian.endlessroll.entities.tools.ToolSlotSettings;
import com.example.julian.endlessroll.entities.tools.ToolType;
import com.example.julian.endlessroll.levels.levelup.LevelUpBounties;
import com.example.julian.endlessroll.main.DataStorageHandler;
import com.example.julian.endlessroll.main.GameActivity;
import com.example.julian.endlessroll.main.game.User;
import com.example.julian.endlessroll.views.ToolOfferSlot;
import com.example.julian.endlessroll.views.TopBar;
import com.example.julian.endlessroll.views.TopBarData;

import java.util.ArrayList;
import java.util.List;

public class ToolShopScreen extends Screen<RelativeLayout> implements View.OnDragListener, View.OnClickListener, View.OnTouchListener {
    private TopBar topBar;
    private GameActivity activity;
    private ScreenType caller;
    private DataStorageHandler dataStorageHandler;
    private User user;
    private Button priceButton;
    private LinearLayout toolOfferLayout;
    private HorizontalScrollView scrollView;
    private ImageView toolSlot1, toolSlot2, toolSlot3, toolSlot4;
    private List<ToolOfferSlot> toolOfferSlots = new ArrayList<>();
    private ToolOfferSlot selectedToolOfferSlot;
    private ToolSlotSettings slotSettings;
    /**
     * Passed to every offer slot and to slot unlocking, so offer locks and slot unlocks are judged
     * through this one object.
     */
    private LevelUpBounties levelUpBounties = new LevelUpBounties();

    public ToolShopScreen(TopBarData topBarData) {
        super(ScreenType.TOOL_SHOP, topBarData.getGameActivity(), R.layout.toolshop);
        this.activity = topBarData.getGameActivity();
        this.user = topBarData.getUser();
        this.slotSettings = user.getToolSlotSettings();
        this.dataStorageHandler = topBarData.getDataStorageHandler();
        // A click on empty background reaches this listener and hides the price button.
        layout.setOnClickListener(this);
        topBar = new TopBar(topBarData, ScreenType.TOOL_SHOP, (RelativeLayout) layout.findViewById(R.id.toolshop_topbar));
        priceButton = (Button) layout.findViewById(R.id.toolshop_price_button);
        priceButton.setOnClickListener(this);
        priceButton.setTypeface(topBarData.getTypeface());

        /**SLOTS**/
        toolSlot1 = getToolSlotView(R.id.toolshop_slot1);
        toolSlot2 = getToolSlotView(R.id.toolshop_slot2);
        toolSlot3 = getToolSlotView(R.id.toolshop_slot3);
        toolSlot4 = getToolSlotView(R.id.toolshop_slot4);

        /**SCROLL VIEW**/
        scrollView = (HorizontalScrollView) layout.findViewById(R.id.toolshop_scrollview);
        scrollView.setOnTouchListener(this);

        /**TOOL OFFERS**/
        toolOfferLayout = (LinearLayout) layout.findViewById(R.id.toolshop_tool_offer_layout);
        LinearLayout.LayoutParams linearLayoutparams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Layout margins are in pixels, so neighbouring offers sit 40 px apart.
        int margin = 20;
        linearLayoutparams.setMargins(margin, 0, margin, 0);
        for(ToolType type : ToolType.values()) {
            if(type != ToolType.NONE) {
                ToolOfferSlot slot = new ToolOfferSlot(this, activity, topBarData.getTypeface(), type, levelUpBounties);
                toolOfferSlots.add(slot);
                toolOfferLayout.addView(slot.getLayout(), linearLayoutparams);
            }
        }
    }

    public void showPriceButton(ToolOfferSlot offerSlot) {
        this.selectedToolOfferSlot = offerSlot;

        int[] location = new int[2];
        offerSlot.getImage().getLocationOnScreen(location);
        priceButton.setX(location[0]);
        // The button goes to the image's screen x and three quarters of the way down the image;
        // for example, an image at y 300 that is 200 high puts the button at y 450.
        priceButton.setY(location[1] + offerSlot.getImage().getHeight() * 0.75f);

        int costs = offerSlot.getToolType().getCosts();
        priceButton.setText("" + costs);
        // The button is disabled but still shown when the user cannot afford the tool; for
        // example, a cost of 30 with 25 stars leaves it visible but not clickable.
        priceButton.setEnabled(costs <= user.getStarCount());
        priceButton.setVisibility(View.VISIBLE);
    }

    private ImageView getToolSlotView(int resourceId){
        FrameLayout frameLayout = (FrameLayout) layout.findViewById(resourceId);
        // Each slot is a FrameLayout holding an image with the shared id toolslot_image, and the
        // image, not the frame, receives drag events.
        ImageView imageView = (ImageView) frameLayout.findViewById(R.id.toolslot_image);
        imageView.setOnDragListener(this);
        return imageView;
    }

    public void setCaller(ScreenType caller){
        this.caller = caller;
    }
    @Override
    public void prepareToBeShown() {
        topBar.update();

        // The user's current level decides both which slots are unlocked here and which offers are
        // locked below.
        slotSettings.unlockSlotsIfLevelReached(user.getLevel(), levelUpBounties);
        toolSlot1.setImageResource(slotSettings.get(0).getDrawable());
        toolSlot2.setImageResource(slotSettings.get(1).getDrawable());
        toolSlot3.setImageResource(slotSettings.get(2).getDrawable());
        toolSlot4.setImageResource(slotSettings.get(3).getDrawable());

        for(ToolOfferSlot toolOfferSlot : toolOfferSlots) {
            toolOfferSlot.updateIsBought();
            // An offer stays locked while isToolAlreadyUnlockedAtLevel is false for the user's
            // current level.
            toolOfferSlot.setLocked(!levelUpBounties.isToolAlreadyUnlockedAtLevel(user.getLevel(), toolOfferSlot.getToolType()));
            //the ramp is given for free
            if(toolOfferSlot.getToolType() == ToolType.RAMP){
                // buy runs every time the shop is shown, not only the first time.
                toolOfferSlot.buy();
            }
        }
    }
    @Override
    public void onBackKeyDown() {
        // The button is hidden before leaving, so it does not reappear on the next visit.
        priceButton.setVisibility(View.INVISIBLE);
        activity.flipToScreen(caller);
    }
    @Override
    public boolean onDrag(View view, DragEvent event) {
        // When any drag ends, every offer's dragged flag is cleared, so the next drag starts from
        // a clean state.
        if(event.getAction() == DragEvent.ACTION_DRAG_ENDED){
            for(ToolOfferSlot toolOfferSlot : toolOfferSlots){
                toolOfferSlot.setDragged(false);
            }
        }
        else {
            // Translates the receiving view into its slot position, from toolSlot1 as 0 to
            // toolSlot4 as 3.
            int index = -1;
            if(view.equals(toolSlot1))
                index = 0;
            if(view.equals(toolSlot2))
                index = 1;
            if(view.equals(toolSlot3))
                index = 2;
            if(view.equals(toolSlot4))
                index = 3;

            // A locked slot ignores drops but still returns true below, so it keeps receiving drag
            // events.
            if(!slotSettings.get(index).isLocked()) {
                if(event.getAction() == DragEvent.ACTION_DRAG_ENTERED) {

                }

                if(event.getAction() == DragEvent.ACTION_DRAG_EXITED) {

                }

                if(event.getAction() == DragEvent.ACTION_DROP){
                    // A shop opened from a running game only shows a toast and leaves the slots
                    // unchanged.
                    if(caller == ScreenType.GAME) {
                        Toast.makeText(activity, "You cannot change your tools while a game is running!", Toast.LENGTH_LONG).show();
                    } else {
                        // The dropped tool comes from whichever offer flagged itself as dragged,
                        // or NONE if none did; prepareToBeShown then redraws the slots before the
                        // user data is saved.
                        slotSettings.changeToolSlotType(index, getDraggedToolType());
                        prepareToBeShown();

                        dataStorageHandler.writeUserData(user);
                    }
                }
            }
        }
        // Returning true, including for ACTION_DRAG_STARTED, keeps this view registered for the
        // rest of the drag, which the drop depends on.
        return true;
    }

    /**
     * Returns the tool of the first dragged offer in list order.
     */
    private ToolType getDraggedToolType() {
        for(ToolOfferSlot toolOfferSlot : toolOfferSlots){
            if(toolOfferSlot.isDragged()){
                return toolOfferSlot.getToolType();
            }
        }
        return ToolType.NONE;
    }

    @Override
    public void onClick(View view) {
        if(view.equals(layout)) {
            priceButton.setVisibility(View.INVISIBLE);
        }
        else if (view.equals(priceButton)) {
            // The cost is read again from the offer that last called showPriceButton.
            int costs = selectedToolOfferSlot.getToolType().getCosts();
            // The top bar gets the negative cost to show the decrease, for example -30 for a
            // 30-star tool, while the user's count drops by the positive amount.
            topBar.showStarcountDecrease(-costs);
            user.decreaseStarCount(costs);

            selectedToolOfferSlot.buy();

            priceButton.setVisibility(View.INVISIBLE);
            topBar.update();
            // The bought tools and the user's lower star count are written.
            dataStorageHandler.writeBoughtTools();
            dataStorageHandler.writeUserData(user);
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Any touch on the scroll view hides the price button, and returning false lets the scroll
        // view still handle the touch and scroll.
        priceButton.setVisibility(View.INVISIBLE);
        return false;
    }
}
