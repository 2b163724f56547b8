/*
 * Acts both as the builder of the language list and as one entry in it: an instance made with an
 * Activity produces, through genList, entries made with the name-and-image constructor. Entries
 * carry no Activity, so genList only works on the builder instance.
 */
package dragonfly.guessfootballercareer.Class;

import android.app.Activity;

import java.util.ArrayList;

public class LanguageClass {

    public Activity mContext;

    public LanguageClass(Activity mContext) {
        this.mContext = mContext;
    }


    public LanguageClass(String name, String imageName) {
        Name = name;
        ImageName = imageName;
    }

    public String Name;
    public String ImageName;

    public ArrayList<LanguageClass> genList() {
        ArrayList<LanguageClass> list = new ArrayList<>();
        for (int i = 0; i < ConstantVariables.arrLangSymbol.length; i++) {
            // Names are upper-cased, and image names are "flag_" plus the code lower-cased with
            // hyphens turned to underscores, so "en" gives flag_en.
            list.add(new LanguageClass(mContext.getResources().getString(ConstantVariables.arrLang[i]).toUpperCase(), "flag_" + ConstantVariables.arrLangSymbol[i].toLowerCase().replace("-", "_")));
        }
        return list;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getImageName() {
        return ImageName;
    }

    public void setImageName(String imageName) {
        ImageName = imageName;
    }

    public Activity getmContext() {
        return mContext;
    }

    public void setmContext(Activity mContext) {
        this.mContext = mContext;
    }
}
