/*
 * First registration step: collects an invitation code and company details, checks that the
 * required fields are filled, then writes them into the host RegisterAct's parameter map and
 * advances to the next step. Views are bound after the base fragment's onCreateView and unbound in
 * onDestroyView, and a contact text opens customer service.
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

import com.cn.bellatia.R;
import com.cn.bellatia.RegisterAct;

import app.common.CustomerServiceLauncher;

import java.util.HashMap;

public class RegisterFirstFrag extends BaseFragment {
    @Bind(R.id.input_varifycode)
    EditText inputVarifycode;
    @Bind(R.id.input_market_name)
    EditText inputMarketName;
    @Bind(R.id.input_company_name)
    EditText inputCompanyName;
    @Bind(R.id.input_market_license_number)
    EditText inputMarketLicenseNumber;
    @Bind(R.id.input_legal_person_name)
    EditText inputLegalPersonName;
    @Bind(R.id.next)
    Button next;
    @Bind(R.id.contact_server)
    TextView contactServer;

    public static BaseFragment newInstance() {
        RegisterFirstFrag fragment = new RegisterFirstFrag();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Binding has to come before initViews, which uses the bound fields at once.
        ButterKnife.bind(this, rootView);
        initViews();
        return rootView;
    }

    @OnClick(R.id.contact_server)
    public void setContactServer() {
        // The host must be an AppCompatActivity, or this cast fails.
        CustomerServiceLauncher.openHomeService((AppCompatActivity) getActivity());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_register_first;
    }

    private void initViews() {
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validateInputs()) {
                    // The host must be RegisterAct; values go into the map from getRegisterParams
                    // before activity.next() is called.
                    RegisterAct activity = (RegisterAct) getActivity();
                    HashMap<String, String> params = activity.getRegisterParams();
                    // Only the invitation code is trimmed; the other three values are stored as
                    // typed.
                    params.put("sponsorInvitationCode", inputVarifycode.getText().toString().trim());
                    params.put("companyName", inputCompanyName.getText().toString());
                    params.put("businessLicenseNumber", inputMarketLicenseNumber.getText().toString());
                    params.put("legalPerson", inputLegalPersonName.getText().toString());
                    activity.next();
                }
            }
        });
        contactServer.setText(StringUtils.formatText("", getString(R.string.contact_service)));
    }

    private boolean validateInputs() {
        // Fields are checked in order and only the first empty one gets a toast; with both code
        // and company blank, only the code message appears.
        if (inputVarifycode.getText().toString().isEmpty()) {
            showToast(getString(R.string.empty_input_varifycode));
            return false;
        }
        if (inputCompanyName.getText().toString().isEmpty()) {
            showToast(getString(R.string.empty_input_company_name));
            return false;
        }
        if (inputMarketLicenseNumber.getText().toString().isEmpty()) {
            showToast(getString(R.string.empty_input_market_license_number));
            return false;
        }
        if (inputLegalPersonName.getText().toString().isEmpty()) {
            showToast(getString(R.string.empty_input_legal_person_name));
            return false;
        }
        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view references once the view is gone, while the fragment itself may
        // still be alive.
        ButterKnife.unbind(this);
    }
}
