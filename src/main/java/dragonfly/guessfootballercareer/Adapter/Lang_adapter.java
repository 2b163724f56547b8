/*
 * Shows one row per language, with the language's name as text and a drawable, looked up by its
 * image name, as the row's background. It uses the view-holder pattern. A new row is inflated from
 * the layout id passed to the constructor, and its image and text views are found once and kept in
 * the row's tag. A recycled row has its views read back from that tag. The list given to the
 * constructor is the same one handed to ArrayAdapter, so the row count and the position lookup
 * agree.
 */
package dragonfly.guessfootballercareer.Adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import dragonfly.guessfootballercareer.Class.LanguageClass;
import dragonfly.guessfootballercareer.R;

import java.util.ArrayList;

public class Lang_adapter extends ArrayAdapter<LanguageClass> {
    View row;
    Activity mContext = null;
    ArrayList<LanguageClass> lst = null;
    int layoutID;
    int  numberHint;
    public Lang_adapter(Activity context, int resource,  ArrayList<LanguageClass> lst) {
        super(context, resource, lst);
        this.mContext =context;
        this.lst = lst;
        this.layoutID = resource;


    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        row = convertView;
        ViewHolder holder = null;
        // convertView is non-null only for a row this adapter built earlier, so its tag is always
        // the ViewHolder set below.
        if(row == null)
        {
            LayoutInflater inflater = mContext.getLayoutInflater();
            // Passing the parent with attachToRoot false applies the parent's layout params
            // without adding the row to it, since the list adds the returned row itself.
            row = inflater.inflate(layoutID, parent, false);
            holder = new ViewHolder();
            holder.imgLang= row.findViewById(R.id.imgLG);
            holder.tvLang= row.findViewById(R.id.tvLG);
            row.setTag(holder);
        }
        else
        {
            holder = (ViewHolder)row.getTag();
        }

        LanguageClass language = lst.get(position);
        holder.tvLang.setText(language.getName());

        holder.imgLang.setBackgroundResource(getDrawableID(language.getImageName(),mContext));

        return row;
    }
    /**
     * Returns 0 when the name matches no drawable in this app's package.
     */
    public int getDrawableID(String name, Context context) {
        return mContext.getResources().getIdentifier(name, "drawable", context.getPackageName());

    }

    class ViewHolder
    {
         ImageView imgLang;
        TextView tvLang;
    }

}
