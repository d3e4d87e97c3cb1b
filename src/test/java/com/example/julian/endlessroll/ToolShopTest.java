/*
 * Drives the game activity under Robolectric to check the tool shop: opening it from the top bar
 * and going back, buying a tool with stars, dragging bought tools into slots, and level locks on
 * offers and slots. Each test sets the user's level and stars through openShop before navigating
 * from the start screen. It reads private activity fields by reflection and checks both the
 * in-memory user and what the storage handler reads back. Bought flags are set on the enum
 * constants themselves, so they carry across tests in the same JVM unless the @After method resets
 * them.
 */
package com.example.julian.endlessroll;

import android.view.DragEvent;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.julian.endlessroll.entities.tools.ToolType;
import com.example.julian.endlessroll.main.DataStorageHandler;
import com.example.julian.endlessroll.main.GameActivity;
import com.example.julian.endlessroll.main.GameHandler;
import com.example.julian.endlessroll.main.game.User;
import com.example.julian.endlessroll.main.screens.Screen.ScreenType;
import com.example.julian.endlessroll.views.ToolOfferSlot;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.DragEventBuilder;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ToolShopTest {
    private final DeviceHost host = new DeviceHost();
    private GameActivity activity;
    private User user;
    private DataStorageHandler storage;

    @Before
    public void start() {
        activity = host.start();
        // The user is read straight from the activity so tests can set level and stars without
        // playing.
        user = ReflectionHelpers.getField(activity, "user");
        // Kept so tests can read back what was written to storage, not only the in-memory state.
        storage = ReflectionHelpers.getField(activity, "dataStorageHandler");
    }

    @After
    public void sellTools() {
        // RAMP is left as it is because it sits in slot 1 before any purchase, as the
        // locked-levels test shows.
        for (ToolType type : ToolType.values())
            if (type != ToolType.RAMP)
                type.setBought(false);
    }

    /**
     * Level and stars are set before navigating, so the top bar and shop show them when they open.
     */
    private void openShop(int level, int stars) {
        user.setLevel(level);
        user.setStarCount(stars);
        host.tap("startscreen_play");
        host.tap("topbar_toolshop");
    }

    private ToolOfferSlot offer(ToolType type) {
        // Offers are read from the shop screen's private list, so no view lookup by id is needed
        // per offer.
        List<ToolOfferSlot> offers = ReflectionHelpers.getField(ReflectionHelpers.getField(activity, "toolShopScreen"), "toolOfferSlots");
        for (ToolOfferSlot offer : offers)
            if (offer.getToolType() == type)
                return offer;
        // Null when no offer carries the type; offerState and drag dereference the result at once.
        return null;
    }

    private String offerState(ToolType type) {
        return ((TextView) offer(type).getLayout().findViewById(R.id.tool_offer_state)).getText().toString();
    }

    private ImageView slot(int id) {
        return (ImageView) activity.findViewById(id).findViewById(R.id.toolslot_image);
    }

    private int slotPicture(int id) {
        // Compares by the drawable resource the image was created from, so tests can match
        // R.drawable ids.
        return Shadows.shadowOf(slot(id).getDrawable()).getCreatedFromResId();
    }

    /** Touches the offer, then does the window's part: the drop on the slot and the drag's end. */
    private void drag(ToolType type, int slotId) {
        // A down event at (1, 1) with zero times and meta state is enough to start the offer's
        // drag.
        offer(type).getLayout().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertTrue(offer(type).isDragged());
        // The drop goes to the one target slot only.
        slot(slotId).dispatchDragEvent(DragEventBuilder.newBuilder().setAction(DragEvent.ACTION_DROP).build());
        // Drag-ended goes to all four slots, as it does to every drag listener, so each slot
        // clears its drag state.
        for (int id : new int[]{R.id.toolshop_slot1, R.id.toolshop_slot2, R.id.toolshop_slot3, R.id.toolshop_slot4})
            slot(id).dispatchDragEvent(DragEventBuilder.newBuilder().setAction(DragEvent.ACTION_DRAG_ENDED).build());
        // Lets posted work run before the drag flag is checked again.
        host.idle();
        assertFalse(offer(type).isDragged());
    }

    @Test
    public void topBarShowsTheUserAndOpensTheShopWhoseBackReturnsToTheCaller() {
        // One experience point makes the top bar show "1/2".
        user.gainLvUpExp();
        openShop(3, 7);
        assertEquals(ScreenType.TOOL_SHOP, host.shownScreen().getType());
        assertTrue(host.shownTexts().containsAll(Arrays.asList("7", "Level 3", "1/2")));
        // The shop's top bar hides the "Shop" label, which the worlds screen shows.
        assertFalse(host.shownTexts().contains("Shop"));
        host.back();
        assertEquals(ScreenType.WORLDS, host.shownScreen().getType());
        assertTrue(host.shownTexts().containsAll(Arrays.asList("7", "Level 3", "1/2", "Shop")));
        host.tap("Grassland");
        host.tap("topbar_toolshop");
        // Back returns to the screen the shop was opened from, here the levels screen rather than
        // worlds.
        host.back();
        assertEquals(ScreenType.LEVELS, host.shownScreen().getType());
    }

    @Test
    public void buyingTakesTheStarsAndStoresTheToolAndTooFewStarsDisableThePrice() {
        openShop(3, 7);
        Button price = (Button) activity.findViewById(R.id.toolshop_price_button);
        host.tap("Spring");
        assertTrue(price.isShown());
        assertTrue(price.isEnabled());
        // Spring costs 5, so 7 stars become 2, and the top bar shows both the new count and "-5".
        assertEquals("5", price.getText().toString());
        host.tap("toolshop_price_button");
        assertFalse(price.isShown());
        assertEquals(2, user.getStarCount());
        assertEquals(2, storage.readUserData().getStarCount());
        assertTrue(host.shownTexts().containsAll(Arrays.asList("2", "-5")));
        assertEquals("Bought", offerState(ToolType.SPRING));
        // Clearing the flag and reading it back from storage proves the purchase was stored.
        ToolType.SPRING.setBought(false);
        storage.readBoughtTools();
        assertTrue(ToolType.SPRING.isBought());

        host.tap("Magnet");
        assertTrue(price.isShown());
        // With 2 stars left, Magnet's price button is shown but disabled.
        assertFalse(price.isEnabled());
    }

    @Test
    public void aBoughtToolDroppedOnAnOpenSlotIsPutThereAndRefusedDuringAGame() {
        ToolType.SPRING.setBought(true);
        openShop(2, 0);
        drag(ToolType.SPRING, R.id.toolshop_slot2);
        // Index 1 of the slot settings is toolshop_slot2.
        assertEquals(ToolType.SPRING, user.getToolSlotSettings().get(1).getToolType());
        assertEquals(R.drawable.springbutton, slotPicture(R.id.toolshop_slot2));
        assertEquals(ToolType.SPRING, storage.readUserData().getToolSlotSettings().get(1).getToolType());
        drag(ToolType.SPRING, R.id.toolshop_slot3);
        // At level 2 slot 3 is still locked, so the drop is refused and the slot stays empty.
        assertEquals(ToolType.NONE, user.getToolSlotSettings().get(2).getToolType());

        host.back();
        host.tap("Grassland");
        host.tap("Level: 1");
        GameHandler game = ReflectionHelpers.getField(ReflectionHelpers.getField(activity, "gameScreen"), "gameViewHandler");
        // The shop is opened from a running game, which changes how drops are handled.
        game.toToolShop();
        host.idle();
        assertNull(ShadowToast.getTextOfLatestToast());
        // Dropping RAMP during a game shows the toast and leaves SPRING in slot 2.
        drag(ToolType.RAMP, R.id.toolshop_slot2);
        assertEquals("You cannot change your tools while a game is running!", ShadowToast.getTextOfLatestToast());
        assertEquals(ToolType.SPRING, user.getToolSlotSettings().get(1).getToolType());
        host.back();
        // Back from a shop opened in a game returns to the game screen.
        assertEquals(ScreenType.GAME, host.shownScreen().getType());
    }

    @Test
    public void offersAndSlotsAreLockedBelowTheirLevel() {
        openShop(1, 50);
        // At level 1 the locked offers show the level that unlocks them.
        assertTrue(host.shownTexts().containsAll(Arrays.asList("Level 2", "Level 3", "Level 4")));
        host.tap("Spring");
        // Tapping a locked offer shows no price button.
        assertFalse(activity.findViewById(R.id.toolshop_price_button).isShown());
        assertEquals(R.drawable.rampbutton, slotPicture(R.id.toolshop_slot1));
        assertEquals(R.drawable.lockedslot, slotPicture(R.id.toolshop_slot2));

        host.back();
        user.setLevel(2);
        host.tap("topbar_toolshop");
        // At level 2 Spring is unlocked and shows its price, while Magnet still shows its unlock
        // level.
        assertEquals("5 stars", offerState(ToolType.SPRING));
        assertEquals("Level 3", offerState(ToolType.MAGNET));
        assertEquals(R.drawable.emptybutton, slotPicture(R.id.toolshop_slot2));
        assertEquals(R.drawable.lockedslot, slotPicture(R.id.toolshop_slot3));
        assertFalse(user.getToolSlotSettings().get(1).isLocked());
        assertTrue(user.getToolSlotSettings().get(2).isLocked());
    }
}
