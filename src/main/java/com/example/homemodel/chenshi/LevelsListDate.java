package com.example.homemodel.chenshi;

import android.content.Context;

import com.example.homemodel.goodsbean.JsonBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Reads the region tree from an assets file (a JSON array of provinces, see JsonBean) and gives
 * the three lists of the region picker. The three lists line up index for index.
 */
public class LevelsListDate {

    private Context context;

    public LevelsListDate(Context context) {
        this.context = context;
    }

    /**
     * The provinces, each with its cities and their areas.
     */
    public ArrayList<JsonBean> initJsonData(String fileName) {
        String json = JsonFileReader.getJson(context, fileName);
        return new Gson().fromJson(json, new TypeToken<ArrayList<JsonBean>>() {
        }.getType());
    }

    /**
     * City names, one list per province.
     */
    public ArrayList<ArrayList<String>> initCityData(String fileName) {
        ArrayList<ArrayList<String>> cities = new ArrayList<>();
        for (JsonBean province : initJsonData(fileName)) {
            ArrayList<String> names = new ArrayList<>();
            for (JsonBean.CityBean city : province.getCity()) {
                names.add(city.getREGION_NAME());
            }
            cities.add(names);
        }
        return cities;
    }

    /**
     * Area names, one list per city, grouped per province.
     */
    public ArrayList<ArrayList<ArrayList<String>>> initAreaData(String fileName) {
        ArrayList<ArrayList<ArrayList<String>>> areas = new ArrayList<>();
        for (JsonBean province : initJsonData(fileName)) {
            ArrayList<ArrayList<String>> cityAreas = new ArrayList<>();
            for (JsonBean.CityBean city : province.getCity()) {
                ArrayList<String> names = new ArrayList<>();
                for (JsonBean.CityBean.ResBean area : city.getRes()) {
                    names.add(area.getREGION_NAME());
                }
                cityAreas.add(names);
            }
            areas.add(cityAreas);
        }
        return areas;
    }
}
