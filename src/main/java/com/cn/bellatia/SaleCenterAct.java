/*
 * Lets the user pick a start and end date and opens a sales result screen for that range. Each
 * date row opens a DatePickerDialog whose callback writes three things: the visible text, a string
 * with a midnight time for the next screen, and an integer key used only for ordering. search
 * requires both texts to be set and the start key not to exceed the end key. It then passes the
 * two strings to IntentLauncher.openSaleCenterResult.
 */
package com.cn.bellatia;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cn.bellatia.R;

import app.common.IntentLauncher;

import java.util.Calendar;
import java.util.Date;

public class SaleCenterAct extends BaseAct {

    @Bind(R.id.back)
    ImageButton back;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.start_time)
    LinearLayout startTime;
    @Bind(R.id.end_time)
    LinearLayout endTime;
    @Bind(R.id.start_time_detail)
    TextView startTimeDetail;
    @Bind(R.id.end_time_detail)
    TextView endTimeDetail;
    @Bind(R.id.search)
    Button search;
    private Date today;
    private String startTimeValue, endTimeValue;
    // 按年月日数值比较日期，避免字符串比较未补零的月份和日期
    private int startDateKey, endDateKey;
    /**
     * Date's getYear counts from 1900 and getMonth is zero-based, matching what DatePickerDialog
     * takes, so both pickers open on the current day; these are read once when the activity object
     * is created.
     */
    int currentYear = Calendar.getInstance().getTime().getYear() + 1900;
    int currentMonth = Calendar.getInstance().getTime().getMonth();
    int currentDay = Calendar.getInstance().getTime().getDate();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sale_center);
        ButterKnife.bind(this);
        Calendar calendar = Calendar.getInstance();
        today = calendar.getTime();
    }

    @OnClick(R.id.start_time)
    public void setStartTime(View view) {

        new DatePickerDialog(this, R.style.DatePickerDialogTheme, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                startTimeDetail.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
                startTimeValue = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth + " 00:00:00";
                // monthOfYear stays zero-based in both keys. Month index 8, day 30 gives
                // year*10000 + 830, and month index 9, day 1 gives year*10000 + 901, so the later
                // date is larger although the text '10-1' would sort before '9-30' as a string.
                startDateKey = year * 10000 + monthOfYear * 100 + dayOfMonth;
            }
        }, currentYear, currentMonth, currentDay).show();
    }

    @OnClick(R.id.end_time)
    public void setEndTime(View view) {
        new DatePickerDialog(this, R.style.DatePickerDialogTheme, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                endTimeDetail.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
                endTimeValue = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth + " 00:00:00";
                endDateKey = year * 10000 + monthOfYear * 100 + dayOfMonth;
            }
        }, currentYear, currentMonth, currentDay).show();
    }

    @OnClick(R.id.search)
    public void search(View view) {
        if (startTimeDetail.getText().toString().isEmpty() || endTimeDetail.getText().toString().isEmpty()) {
            showToast("请选择日期");
            return;
        }
        // Equal keys pass, so a one-day range is allowed; each key is set together with its text,
        // so the empty-text check above keeps an unset key of 0 out of this comparison.
        if (startDateKey > endDateKey) {
            showToast("日期格式有误");
            return;
        }
        IntentLauncher.openSaleCenterResult(SaleCenterAct.this, startTimeValue, endTimeValue);
    }

    @OnClick(R.id.back)
    public void setBack(View view) {
        onBackPressed();
    }
}
