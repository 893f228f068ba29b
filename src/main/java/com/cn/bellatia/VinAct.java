package com.cn.bellatia;

import android.os.Bundle;
import android.widget.EditText;

import app.common.IntentLauncher;

import java.util.Locale;

/**
 * VIN码查询: the 17-character VIN of a vehicle, looked up on the VIN result screen. (No VIN
 * recognition library is in the app, so the code is typed.)
 */
public class VinAct extends BaseAct {
    private static final int VIN_LENGTH = 17;

    private EditText vinInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_vin);
        vinInput = findViewById(R.id.vin_input);
        findViewById(R.id.vin_search).setOnClickListener(v -> search());
    }

    private void search() {
        String vin = vinInput.getText().toString().trim().toUpperCase(Locale.ROOT);
        // VINs leave out I, O and Q
        if (!vin.matches("[A-HJ-NPR-Z0-9]{" + VIN_LENGTH + "}")) {
            showToast("请输入正确的17位VIN码");
            return;
        }
        IntentLauncher.openVinResult(this, vin);
    }
}
