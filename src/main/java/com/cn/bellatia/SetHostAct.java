/*
 * Lets the user switch the app's API host and H5 host at runtime. Either they pick one of three
 * preset servers from a radio group, or they type a host, port and H5 host. The isRecommandsEnable
 * toggle chooses the mode: selected, which is the start state, means manual entry with the preset
 * list hidden, and unselected shows the list. On finish the chosen values are written to the
 * static AppConfig.webHost and testWebHost, AppConfig.refreshHostUrls is called, a
 * refreshCartFragAction event is posted on EventBus, and the screen closes. selectedHost is shared
 * state: the radio listener writes it and setFinish reads it.
 */
package com.cn.bellatia;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.common.AppConfig;
import app.event.EventMessage;
import app.util.DensityUtils;

import org.greenrobot.eventbus.EventBus;

public class SetHostAct extends BaseAct {
    /**
     * Starts as the current host. If no preset is checked, preset mode writes the same host back
     * and hits the default case, which leaves testWebHost unchanged.
     */
    private String selectedHost = AppConfig.webHost;

    @Bind(R.id.back)
    ImageButton back;
    @Bind(R.id.host)
    EditText host;
    @Bind(R.id.wap_host)
    EditText wap_host;
    @Bind(R.id.port)
    EditText port;
    @Bind(R.id.current_host)
    TextView current_host;
    @Bind(R.id.recommand_hosts)
    RadioGroup recommandHosts;
    @Bind(R.id.finish)
    Button finish;
    @Bind(R.id.is_recommands_enable)
    ImageView isRecommandsEnable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_sethost);
        // Must run before setupViews, which uses the bound fields.
        ButterKnife.bind(this);

        setupViews();
    }

    private void setupViews() {
        initRecommandHosts();
        // Selected means manual mode, so the preset list starts hidden.
        isRecommandsEnable.setSelected(true);
        recommandHosts.setVisibility(View.GONE);
        current_host.setText("当前服务器为：" + AppConfig.webHost + "\n" +
                "当前H5服务器为：" + AppConfig.testWebHost);
    }

    @OnClick(R.id.finish)
    public void setFinish(View view) {
        // An unselected toggle means preset mode.
        if (!isRecommandsEnable.isSelected()) {
            // The cases must equal the tags set in initRecommandHosts exactly. Each case pairs its
            // API host with an H5 host.
            switch (selectedHost) {
                case "http://test.shop.example:8083":
                    showToast("你已选择本地服务器");
                    AppConfig.testWebHost = "http://h5-test.shop.example";
                    break;
                case "http://app.shop.example":
                    showToast("你已选择线上服务器");
                    AppConfig.testWebHost = "http://h5.shop.example";
                    break;
                case "http://203.0.113.10:8083":
                    showToast("你已选择自己的服务器");
                    AppConfig.testWebHost = "http://h5-test.shop.example";
                    break;
                default:
                    break;
            }
            // In preset mode webHost is overwritten even when the default case ran.
            AppConfig.webHost = selectedHost;

        } else {
            // At least one of the host and H5 host fields is required; a port on its own is
            // rejected.
            if (host.getText().toString().isEmpty() && wap_host.getText().toString().isEmpty()) {
                showToast("请填写Host地址");
                return;
            }

            StringBuilder sb = new StringBuilder("http://");
            StringBuilder sb1 = new StringBuilder("http://");
            if (!host.getText().toString().isEmpty()) {
                sb.append(host.getText().toString());
                // The port is used only together with a host.
                if (!port.getText().toString().isEmpty()) {
                    sb.append(":");
                    sb.append(port.getText().toString());
                }
                AppConfig.webHost = sb.toString();
            }
            if (!wap_host.getText().toString().isEmpty()) {
                sb1.append(wap_host.getText().toString());
                AppConfig.testWebHost = sb1.toString();
            }
            showToast("当前服务器为：" + AppConfig.webHost + "\n" +
                    "当前H5服务器为：" + AppConfig.testWebHost);

        }

        // Runs after both hosts are final, so the refreshed URLs use the new values. Subscribers
        // are then told through the event to refresh.
        AppConfig.refreshHostUrls();
        EventBus.getDefault().post(new EventMessage(AppConfig.refreshCartFragAction, null));


        finish();
    }

    private void initRecommandHosts() {
        RadioButton radioButton1 = new RadioButton(getBaseContext());
        radioButton1.setText("本地服务器");
        // The tag carries the URL that the checked-change listener copies into selectedHost.
        radioButton1.setTag("http://test.shop.example:8083");
        addHostOption(radioButton1);

        RadioButton radioButton2 = new RadioButton(getBaseContext());
        radioButton2.setText("线上服务器");
        radioButton2.setTag("http://app.shop.example");
        addHostOption(radioButton2);

        RadioButton radioButton3 = new RadioButton(getBaseContext());
        radioButton3.setText("自己的服务器");
        radioButton3.setTag("http://203.0.113.10:8083");
        addHostOption(radioButton3);

        // The buttons were created without ids; RadioGroup assigns generated ids to them as they
        // are added, so findViewById with checkedId finds the checked button.
        recommandHosts.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                RadioButton checkedRadioButton = (RadioButton) SetHostAct.this.findViewById(checkedId);
                selectedHost = (String) checkedRadioButton.getTag();
            }
        });
    }

    private void addHostOption(RadioButton radioButton) {
        // Each option is full width with 15dp padding on every side, converted to pixels by
        // DensityUtils.dp2px.
        RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT);
        radioButton.setPadding(DensityUtils.dp2px(getBaseContext(), 15.0F), DensityUtils.dp2px(getBaseContext(), 15.0F), DensityUtils.dp2px(getBaseContext(), 15.0F), DensityUtils.dp2px(getBaseContext(), 15.0F));
        radioButton.setLayoutParams(layoutParams);
        radioButton.setTextColor(ContextCompat.getColor(getBaseContext(), R.color.item_text_color));
        radioButton.setButtonDrawable(ContextCompat.getDrawable(getBaseContext(), R.drawable.radiobutton_background));
        recommandHosts.addView(radioButton);
    }

    @OnClick(R.id.is_recommands_enable)
    public void setIsRecommandsEnable(View view) {
        // Flips the mode. A selected toggle hides the preset list (manual mode), and an unselected
        // one shows it.
        view.setSelected(!view.isSelected());
        if (view.isSelected()) {
            recommandHosts.setVisibility(View.GONE);
        } else {
            recommandHosts.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.back)
    public void setBack(View view) {
        onBackPressed();
    }
}
