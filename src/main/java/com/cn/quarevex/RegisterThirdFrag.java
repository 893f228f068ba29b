/*
 * 注册认证第三步: collects a contact name, an address, an optional phone and email, and a region chosen
 * on a separate location screen. The chosen location returns as an EventBus "location" event,
 * which is kept and shown as "province city area". "Next" validates the inputs, writes them into
 * RegisterAct's register params, and calls next; "last" calls priview.
 */
package com.cn.quarevex;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cn.bellatia.LocationThreeStepAct;
import com.cn.bellatia.R;
import com.cn.bellatia.RegisterAct;

import app.common.CustomerServiceLauncher;
import app.common.IntentLauncher;
import app.event.EventMessage;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/*注册认证第三步*/
public class RegisterThirdFrag extends BaseFragment implements View.OnClickListener {

    @Bind(R.id.last)
    Button last;
    @Bind(R.id.next)
    Button next;
    @Bind(R.id.input_contact_person_name)
    EditText inputContactPersonName;
    @Bind(R.id.input_company_address)
    EditText inputCompanyAddress;
    @Bind(R.id.input_line_number)
    EditText inputLineNumber;
    @Bind(R.id.input_email)
    EditText inputEmail;
    @Bind(R.id.select_location)
    TextView selectLocation;

    @Bind(R.id.contactServer)
    TextView contactServer;


    /**
     * Set only by setPropery. It is null until a location event arrives and is passed back to the
     * picker so the picker can start from the current choice.
     */
    private LocationThreeStepAct.Location selectedLocation;

    /*联系客服*/
    @OnClick(R.id.contactServer)
    public void setContactServer() {
        CustomerServiceLauncher.openHomeService((AppCompatActivity) getActivity());
    }

    public static BaseFragment createInstance() {
        BaseFragment fragment = new RegisterThirdFrag();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The fields must be bound before initViews uses them and before a location event can set
        // selectLocation's text.
        ButterKnife.bind(this, rootView);
        // Registration lasts until onDestroyView, so a location chosen while the view exists
        // updates this screen.
        EventBus.getDefault().register(this);
        initViews();
        return rootView;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_register_third;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setPropery(EventMessage eventMessage) {
        if (EventMessage.matches(eventMessage, "location")) {
            selectedLocation = (LocationThreeStepAct.Location) eventMessage.getData();
            // The text joins the province, city and area names with single spaces; validateInputs
            // checks this text, not selectedLocation.
            selectLocation.setText(selectedLocation.province.getName() + " " + selectedLocation.city.getName() + " " + selectedLocation.area.getName());
        }
    }

    private void initViews() {
        last.setOnClickListener(this);
        next.setOnClickListener(this);
        contactServer.setText(StringUtils.buildText("", getString(R.string.txt_contactServer)));
    }

    /**
     * The checks run in order and the first failure shows its message and returns false. Phone and
     * email are not checked.
     */
    private boolean validateInputs() {
        // Reads the contact-person field, despite the variable's name.
        String company = inputContactPersonName.getText().toString();
        String address = inputCompanyAddress.getText().toString();
        if (company.isEmpty()) {
            showMessage(getString(R.string.error_3));
            return false;
        }
        if (address.isEmpty()) {
            showMessage(getString(R.string.error_4));
            return false;
        }
        if (selectLocation.getText().toString().isEmpty()) {
            showMessage("地区格式错误");
            return false;
        }
        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        RegisterAct registerAct = (RegisterAct) getActivity();
        switch (v.getId()) {
            case R.id.last:
                registerAct.priview();
                break;
            case R.id.next:
                if (validateInputs()) {
                    // The three required values overwrite whatever an earlier pass stored.
                    HashMap<String, String> map = registerAct.getRegisterParams();
                    map.put("contactPerson", inputContactPersonName.getText().toString());
                    map.put("address", inputCompanyAddress.getText().toString());
                    // Dereferences selectedLocation, which is only non-null if a location event
                    // arrived; the text check above is what guards this.
                    map.put("regionId", String.valueOf(selectedLocation.area.getAreaId()));
                    // An empty phone or email leaves the key out instead of storing "". A value
                    // put on an earlier pass is removed from the map.
                    if (!inputLineNumber.getText().toString().equals(""))
                        map.put("phoneNumber", inputLineNumber.getText().toString());
                    else
                        map.remove("phoneNumber");
                    if (!inputEmail.getText().toString().equals(""))
                        map.put("email", inputEmail.getText().toString());
                    else
                        map.remove("email");
                    registerAct.next();
                }
                break;
            default:
                break;
        }
    }

    @OnClick(R.id.select_location)
    public void setSelectLocation() {
        // Passes the current selection, null before any pick; the result comes back through
        // setPropery.
        IntentLauncher.openLocationThreeStep(getActivity(), selectedLocation);
    }
}
