/*
 * Screen that hosts one message fragment in fl_center. onCreate inflates the layout, binds the
 * views and styles the status bar. Then getBind reads the title and a type from the launching
 * intent, and showFragment picks the fragment: a NotificationListFragment for a given type,
 * otherwise a MessageCenterFragment. The back button and the system back key both end in the
 * default back handling.
 */
package com.cn.bellatia;

import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cn.quarevex.BaseFragment;
import com.cn.quarevex.MessageCenterFragment;
import com.cn.quarevex.NotificationListFragment;
import com.cn.bellatia.R;

import app.core.util.StatusBarUtils;

public class MessageCenterAct extends BaseAct {
    @Bind(R.id.back)
    ImageButton back;
    @Bind(R.id.title)
    TextView titleTab;
    private Bundle intentExtras;
    /**
     * -1 means no type was passed, and showFragment then shows the general message center.
     */
    int centerType = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_message_center);
        ButterKnife.bind(this);
        StatusBarUtils.setColor(this, R.color.mine_back);
        StatusBarUtils.setLightMode(this);
        getBind();
    }

    public void getBind() {
        // With no extras the title keeps its layout text and centerType stays -1.
        intentExtras = getIntent().getExtras();
        if (intentExtras != null) {
            String mTitle = intentExtras.getString("TITLE", "");
            titleTab.setText(mTitle);
            centerType = intentExtras.getInt("MESSAGE_CENTER_TYPE", -1);
        }
        showFragment();
    }

    private void showFragment() {
        // After a configuration change the fragment manager restores the existing fragment, so
        // adding another here would stack a duplicate in the container.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_center) != null) {
            return;
        }
        BaseFragment frag;
        if (centerType != -1) {
            frag = NotificationListFragment.newInstance(centerType);
        } else {
            frag = MessageCenterFragment.setupRecyclerView();
        }
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.fl_center, frag);
        fragmentTransaction.commit();
    }


    @OnClick(R.id.back)
    public void setBack() {
        // Calls super directly, because calling this.onBackPressed would lead back into setBack
        // without end.
        super.onBackPressed();
    }

    @Override
    public void onBackPressed() {
        setBack();
    }
}
