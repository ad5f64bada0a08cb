/*
 * Holds one form's fields in a single LiveData map keyed by field key; the four getters all return
 * that same object.
 */
package app.prelogin;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.fenvaza.mallcomm.prelogin.fields.FormField;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Fields of a prelogin form (or the profile form) keyed by field key, in the order they were set.
 * The layouts bind single fields from this map.
 */
public class PreloginViewModel extends ViewModel {
    /**
     * Starts as an empty ordered map, so bindings read an empty map rather than null before
     * setFields.
     */
    private final MutableLiveData<HashMap<String, FormField>> fields = new MutableLiveData<>(new LinkedHashMap<>());

    public MutableLiveData<HashMap<String, FormField>> getFields() {
        return fields;
    }

    public MutableLiveData<HashMap<String, FormField>> getFieldsData() {
        return fields;
    }

    public MutableLiveData<HashMap<String, FormField>> getRegistrationFields() {
        return fields;
    }

    public MutableLiveData<HashMap<String, FormField>> getPolicies() {
        return fields;
    }

    public void setFields(List<FormField> list) {
        // A LinkedHashMap keeps the list's order; a repeated key replaces the earlier field but
        // keeps its first position. A null list gives an empty map.
        LinkedHashMap<String, FormField> map = new LinkedHashMap<>();
        if (list != null) {
            for (FormField field : list) {
                map.put(field.getKey(), field);
            }
        }
        fields.setValue(map);
    }

    public List<FormField> getFieldList() {
        HashMap<String, FormField> map = fields.getValue();
        // A new list each call, so changing it does not touch the map.
        return map != null ? new ArrayList<>(map.values()) : new ArrayList<>();
    }
}
