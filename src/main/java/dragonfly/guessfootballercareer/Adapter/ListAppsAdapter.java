/*
 * Shows one row per app entry, with the app's logo drawable and its name. The link field of each
 * entry is not used here. Rows follow the view-holder pattern. A fresh row is inflated from the
 * constructor's layout id, its image and text views are cached in the tag, and a recycled row
 * reads them back. The logo is set as the image content rather than the background. The logo
 * drawable is resolved from the entry's image name at every bind.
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

import dragonfly.guessfootballercareer.Class.Apps;
import dragonfly.guessfootballercareer.R;

import java.util.List;

public class ListAppsAdapter extends ArrayAdapter<Apps> {
    Activity mContext = null;
    List<Apps> lst = null;
    View row;
    int layoutID;


    public ListAppsAdapter(Activity context, int resource, List<Apps> lst) {
        super(context, resource, lst);
        this.mContext =context;
        this.lst = lst;
        this.layoutID = resource;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // row is a field, but it is reassigned on each call before use, so nothing carries over
        // between positions.
        row = convertView;
        ViewHolder holder = null;
        if (row == null) {
            LayoutInflater inflater = mContext.getLayoutInflater();
            row = inflater.inflate(layoutID, parent, false);
            holder = new ViewHolder();
            holder.imageApps = row.findViewById(R.id.imgLogo);
            holder.nameApps = row.findViewById(R.id.tvNameApp);
            row.setTag(holder);
        } else {
            holder = (ViewHolder) row.getTag();
        }
        final Apps apps = lst.get(position);
        holder.imageApps.setImageResource(getDrawableID(apps.getImageName(), mContext));
        holder.nameApps.setText(apps.getAppName());

        return row;
    }

    static class ViewHolder {
        ImageView imageApps;
        TextView nameApps;
    }

    /**
     * Returns 0 when no drawable matches the name.
     */
    private int getDrawableID(String name, Context context) {
        return mContext.getResources().getIdentifier(name, "drawable", context.getPackageName());

    }

}
