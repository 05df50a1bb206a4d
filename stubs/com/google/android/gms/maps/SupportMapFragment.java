// Stand-in for play-services-maps' SupportMapFragment (the map renderer needs the Play services app): a fragment
// whose view is the stand-in GoogleMap's plain view; the map is handed to getMapAsync's callbacks once the view is made.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class SupportMapFragment extends Fragment {
    private GoogleMap map;
    private final List<OnMapReadyCallback> waiting = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        map = new GoogleMap(inflater.getContext());
        return map.getView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        for (OnMapReadyCallback callback : waiting) ready(callback);
        waiting.clear();
    }

    @Override
    public void onDestroyView() {
        map = null;
        super.onDestroyView();
    }

    /** The callback gets the map on the main thread, after this call returns. */
    public void getMapAsync(OnMapReadyCallback callback) {
        if (map != null && getView() != null) ready(callback);
        else waiting.add(callback);
    }

    private void ready(OnMapReadyCallback callback) {
        GoogleMap ready = map;
        getView().post(() -> callback.onMapReady(ready));
    }
}
