/*
 * Hosts the two tab fragments in one container and the right-hand menu fragment in its own view.
 * All three fragments are created and added once in onCreate. Switching tabs only shows one and
 * hides the other, so each keeps its state while hidden. The action bar toggles the menu view and
 * forwards the history item to historyCall.
 */
package com.ralralix.brush_english;

import android.app.Fragment;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.ralralix.brush_english.CallBack.ActionCallBack;
import com.ralralix.brush_english.Class.DrawerMenuClass;
import com.ralralix.brush_english.Fragment.MenuRightFragment;
import com.ralralix.brush_english.ui.About.UserFragment;
import com.ralralix.brush_english.ui.Brush.BrushFragment;

import java.util.ArrayList;

/**
 * Launcher screen: the brush and about tabs, and the right-hand menu opened from the action bar.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Set by BrushFragment; the history menu item runs it.
     */
    public ActionCallBack historyCall;

    BrushFragment brushFragment;
    UserFragment userFragment;
    MenuRightFragment menuRightFragment;
    View menuRight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The fragments are made anew below, so Android's saved copies of them are not restored.
        super.onCreate(null);
        setContentView(R.layout.activity_main);
        menuRight = findViewById(R.id.menu_right);

        brushFragment = new BrushFragment();
        userFragment = new UserFragment();
        menuRightFragment = new MenuRightFragment();
        // The menu fragment's rows are put straight into its field, in this order, before the
        // fragment is added.
        menuRightFragment.rs = new ArrayList<>();
        menuRightFragment.rs.add(new DrawerMenuClass(getString(R.string.加入会员), R.drawable.vip));
        menuRightFragment.rs.add(new DrawerMenuClass(getString(R.string.使用教程), R.drawable.tutorial));
        menuRightFragment.rs.add(new DrawerMenuClass(getString(R.string.帮助说明), R.drawable.question));
        // The user tab starts hidden, so the brush tab is the first one shown.
        getFragmentManager().beginTransaction()
                .add(R.id.container, brushFragment)
                .add(R.id.container, userFragment)
                .hide(userFragment)
                .add(R.id.menu_right, menuRightFragment)
                .commit();

        RadioGroup tabs = findViewById(R.id.tabs);
        tabs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any id other than tab_user selects the brush tab.
                Fragment show = checkedId == R.id.tab_user ? userFragment : brushFragment;
                Fragment hide = show == userFragment ? brushFragment : userFragment;
                // Uses show and hide rather than replace, so neither fragment is destroyed when
                // switching.
                getFragmentManager().beginTransaction().show(show).hide(hide).commit();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_history) {
            // Until historyCall is set the item does nothing, but it is still reported as handled.
            if (historyCall != null) {
                historyCall.callBack();
            }
            return true;
        } else if (item.getItemId() == R.id.action_menu) {
            // Toggles between VISIBLE and GONE. GONE also gives the menu's layout space back.
            menuRight.setVisibility(menuRight.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
