/*
 * The common row type of the picker lists, which City, School, Province and QuizRange.DefaultRange
 * extend. copy goes through JsonMapper, so a subclass's own fields come along with the base ones.
 */
package com.vallenix.android.s.data.misc;

import com.vallenix.android.json.IJsonable;

import unnamed.JsonMapper;

/**
 * A row of a picker list (a region, a school ...): its id and name, or a section header of the
 * list (isSection).
 */
public class BaseSection implements IJsonable {
    private int id;
    private String name;
    private boolean section;
    /**
     * A Boolean, not a boolean, so an absent value is null and isClickable treats it as true. Only
     * an explicit false makes a row unclickable.
     */
    private Boolean clickable;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSection() {
        return section;
    }

    public void setSection(boolean section) {
        this.section = section;
    }

    /** Whether a tap on the row picks it (the default). */
    public boolean isClickable() {
        return clickable == null || clickable;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    /** A copy of the same class, made through its JSON. */
    public BaseSection copy() {
        // getClass() keeps the runtime subclass, so copying a City yields a City.
        // Province.getCities relies on this when it casts the copy.
        return JsonMapper.fromJson(writeJson(), getClass());
    }

    public String writeJson() {
        return JsonMapper.toJson(this);
    }
}
