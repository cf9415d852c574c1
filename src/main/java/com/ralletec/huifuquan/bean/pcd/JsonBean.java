package com.ralletec.huifuquan.bean.pcd;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.List;

/**
 * A province of the province.json asset (name, cities), shown by the address picker; each city
 * has its name and its areas.
 */
public class JsonBean implements IPickerViewData {

    private String name;
    private List<CityBean> city;

    public String getName() {
        return name;
    }

    public List<CityBean> getCityList() {
        return city;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }

    public static class CityBean {

        private String name;
        private List<String> area;

        public String getName() {
            return name;
        }

        public List<String> getArea() {
            return area;
        }
    }
}
