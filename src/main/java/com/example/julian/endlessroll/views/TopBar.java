package com.example.julian.endlessroll.views;

import android.widget.RelativeLayout;

import com.example.julian.endlessroll.main.screens.Screen.ScreenType;

public class TopBar {
    public TopBar(TopBarData data, ScreenType parent, RelativeLayout layout) {
    }

    public void update() {
    }

    public void showStarcountDecrease(int decrease) {
    }
}
