/*
 * Keeps the ordered items of an animation, each in its own MutableLiveData, plus one shared
 * MutableLiveData holding the current selection that getCurrent returns.
 */
package com.dalneren.photo.animated.sticker.model;

import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.List;

public class AnimationList {

    private List<MutableLiveData<AnimationItem>> itens = null;
    private MutableLiveData<AnimationItem> selected = new MutableLiveData<>();

    public AnimationList() {
        itens = new ArrayList<>();
    }

    public List<MutableLiveData<AnimationItem>> getItens() {
        return itens;
    }

    /**
     * Selects the new item's value before appending, so adding always makes it current.
     */
    public void addItem(MutableLiveData<AnimationItem> anim) {
        this.selected.setValue(anim.getValue());
        this.itens.add(anim);
    }

    public int getItensCount() {
        return this.itens.size();
    }

    /**
     * Copies the value at that index into the shared selection and returns it; an index outside
     * the list makes ArrayList.get throw IndexOutOfBoundsException.
     */
    public MutableLiveData<AnimationItem> setCurrentSelected(int selected) {
        this.selected.setValue(this.itens.get(selected).getValue());
        return this.selected;
    }

    public void setSelected(AnimationItem mainItem) {
        this.selected.setValue(mainItem);
    }

    public MutableLiveData<AnimationItem> getCurrent() {
        return selected;
    }
}
