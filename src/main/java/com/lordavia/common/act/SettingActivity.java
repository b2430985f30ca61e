/*
 * Fills a single-choice list with the type of each camera.db row and restores the saved position;
 * a tap saves the new position at once. A SeekBar from 0 to 2 x FACTOR_RANGE stands for the factor
 * shifted by FACTOR_RANGE. Each change is stored and shown unshifted as it happens, so nothing
 * needs saving on leaving.
 */
package com.lordavia.common.act;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lordavia.camerarange.db.xddistance.CameraDbManager;
import com.lordavia.camerarange.db.xddistance.CameraInfo;
import com.lordavia.camerarange.util.PrefsHelper;
import com.lordavia.xg.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Settings: the phone model (a camera.db row, saved as "position_flag") and the calibration
 * factor in percent (saved as "factor"); MainActivity sends both with the next measurement.
 */
public class SettingActivity extends AppCompatActivity {

    /** The factor runs from -FACTOR_RANGE to +FACTOR_RANGE percent. */
    private static final int FACTOR_RANGE = 50;

    private TextView factorText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        List<String> types = new ArrayList<>();
        // List positions follow the order loadCameraInfos returns, which CameraActivity relies on
        // when it reads a row by index.
        for (CameraInfo info : CameraDbManager.getInstance(this).loadCameraInfos()) {
            types.add(info.getType());
        }
        ListView modelList = (ListView) findViewById(R.id.lv_models);
        modelList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        modelList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, types));
        modelList.setItemChecked(PrefsHelper.getInt("position_flag"), true);
        modelList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PrefsHelper.putInt("position_flag", position);
            }
        });

        factorText = (TextView) findViewById(R.id.tv_factor);
        SeekBar factorBar = (SeekBar) findViewById(R.id.sb_factor);
        // With FACTOR_RANGE 50 the bar runs from 0 to 100: a saved factor of -10 sits at progress
        // 40, and progress 75 saves 25.
        factorBar.setMax(2 * FACTOR_RANGE);
        int factor = PrefsHelper.getInt("factor");
        factorBar.setProgress(factor + FACTOR_RANGE);
        // setProgress runs before the listener is attached, so the text is set here and restoring
        // the bar writes nothing back.
        showFactor(factor);
        factorBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // This fires for changes made in code as well as drags, and each one is saved
                // immediately.
                PrefsHelper.putInt("factor", progress - FACTOR_RANGE);
                showFactor(progress - FACTOR_RANGE);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    private void showFactor(int factor) {
        factorText.setText(getString(R.string.setting_factor, factor));
    }
}
