/*
 * Shows a street-level panorama for the coordinate passed in the intent extra "latLng". If no
 * panorama exists there, it shows a message and closes when that message is dismissed. The
 * panorama view is paused, resumed and destroyed along with the activity.
 */
package com.torrerio.liuzhou.main.ui.activity;

import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.baidu.lbsapi.panoramaview.PanoramaView;
import com.baidu.lbsapi.panoramaview.PanoramaViewListener;
import com.baidu.mapapi.model.LatLng;
import com.torrerio.liuzhou.R;
import com.torrerio.liuzhou.base.App;

import java.lang.ref.WeakReference;

public class VistaActivity extends AppCompatActivity {
    private WeakReference<PanoramaView> panoramaRef;
    private PanoramaView panorama;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vista);
        LatLng latLng = getIntent().getParcelableExtra("latLng");
        panorama = findViewById(R.id.panorama);
        panoramaRef = new WeakReference<>(panorama);
        panorama = panoramaRef.get();
        // setPanorama takes longitude first, then latitude.
        panorama.setPanorama(latLng.longitude,latLng.latitude);
        panorama.setShowTopoLink(true);
        panorama.setPanoramaImageLevel(PanoramaView.ImageDefinition.ImageDefinitionMiddle);
        panorama.setPanoramaViewListener(new PanoramaViewListener() {
            @Override
            public void onLoadPanoramaBegin() {

            }

            @Override
            public void onLoadPanoramaEnd(String s) {

            }

            @Override
            public void onLoadPanoramaError(String s) {
                //build()之后设置
                runOnUiThread(() -> {
                    AlertDialog build = new AlertDialog.Builder(VistaActivity.this).setMessage("抱歉!该地区暂无街景").create();
                    build.show();
                    build.setOnDismissListener((DialogInterface dialog) -> finish());
                });
            }

            @Override
            public void onDescriptionLoadEnd(String s) {

            }

            @Override
            public void onMessage(String s, int i) {

            }

            @Override
            public void onCustomMarkerClick(String s) {

            }

            @Override
            public void onMoveStart() {

            }

            @Override
            public void onMoveEnd() {

            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Forwarded so the panorama pauses and resumes together with the activity.
        panorama.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        panorama.onResume();
    }

    @Override
    protected void onDestroy() {
        // Both the strong field and the weak reference are dropped, so this activity holds nothing
        // that points at the destroyed view.
        if (panorama != null) {
            panorama.destroy();
            panorama = null;
            panoramaRef.clear();
        }
        panoramaRef = null;
        super.onDestroy();
        // Runs after super.onDestroy and passes the destroyed activity to the watcher obtained
        // from App.
        App.getRefWatcher().watch(this);
    }
}
