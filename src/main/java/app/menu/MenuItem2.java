package app.menu;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * One entry of the app's menus (dashboard, reports, pending list, profile, site menu). An entry
 * opens either a navigation destination (destinationId, a nav graph id) or an Activity
 * (activityClass), with optional extras. Its title is given either as text or as a string
 * resource; the icon is always a drawable resource.
 * <p>
 * Entries are Serializable because a whole entry is handed to HomeActivity as the
 * "MIDDLEWARE_BUNDLE" extra; the extras Bundle is carried as its parcelled bytes.
 */
public class MenuItem2 implements Serializable {

    private String title;
    private int titleRes;
    private String subtitle;
    private int iconRes;
    private int destinationId;
    private Class<?> activityClass;
    private transient Bundle extras;
    private boolean enabled = true;
    private boolean visible = true;
    private boolean highlighted;

    /** A navigation entry with a resource title. */
    public MenuItem2(int titleRes, int iconRes, int destinationId) {
        this(titleRes, iconRes, destinationId, (Bundle) null);
    }

    /** A navigation entry with a resource title and the arguments for its destination. */
    public MenuItem2(int titleRes, int iconRes, int destinationId, Bundle extras) {
        this.titleRes = titleRes;
        this.iconRes = iconRes;
        this.destinationId = destinationId;
        this.extras = extras;
    }

    /** A navigation entry with a resource title and a line of secondary text. */
    public MenuItem2(int titleRes, int iconRes, int destinationId, String subtitle, Bundle extras) {
        this(titleRes, iconRes, destinationId, extras);
        this.subtitle = subtitle;
    }

    /** A navigation entry that is enabled or not from the start. */
    public MenuItem2(int titleRes, int iconRes, boolean enabled, int destinationId) {
        this(titleRes, iconRes, enabled, destinationId, null);
    }

    public MenuItem2(int titleRes, int iconRes, boolean enabled, int destinationId, Bundle extras) {
        this(titleRes, iconRes, destinationId, extras);
        this.enabled = enabled;
    }

    /** An entry that starts an Activity. */
    public MenuItem2(String title, int iconRes, Class<?> activityClass) {
        this(title, iconRes, activityClass, null);
    }

    /** An entry that starts an Activity with the given extras. */
    public MenuItem2(String title, int iconRes, Class<?> activityClass, Bundle extras) {
        this.title = title;
        this.iconRes = iconRes;
        this.activityClass = activityClass;
        this.extras = extras;
    }

    public MenuItem2(String title, int iconRes, Class<?> activityClass, Bundle extras, boolean enabled) {
        this(title, iconRes, activityClass, extras);
        this.enabled = enabled;
    }

    /** An Activity entry with a line of secondary text. */
    public MenuItem2(String title, String subtitle, int iconRes, Class<?> activityClass, boolean enabled) {
        this(title, iconRes, activityClass, null, enabled);
        this.subtitle = subtitle;
    }

    /** The title text; null when the entry was built with a string resource (see getTitle(Context)). */
    public String getTitle() {
        return title;
    }

    /** The title text, resolving the string resource when the entry was built with one. */
    public String getTitle(Context context) {
        if (title == null && titleRes != 0 && context != null) {
            return context.getString(titleRes);
        }
        return title;
    }

    public int getTitleRes() {
        return titleRes;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public int getIconRes() {
        return iconRes;
    }

    /** Icons are always drawable resources here, so they can be set on an ImageView directly. */
    public boolean isResourceIcon() {
        return true;
    }

    /** The nav graph destination, or 0 when the entry starts an Activity instead. */
    public int getDestinationId() {
        return destinationId;
    }

    /** The Activity to start, or null for a navigation entry. */
    public Class<?> getActivityClass() {
        return activityClass;
    }

    /** Arguments for the destination or extras for the Activity; may be null. */
    public Bundle getExtras() {
        return extras;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isHighlighted() {
        return highlighted;
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        byte[] bytes = null;
        if (extras != null) {
            Parcel parcel = Parcel.obtain();
            try {
                parcel.writeBundle(extras);
                bytes = parcel.marshall();
            } finally {
                parcel.recycle();
            }
        }
        out.writeObject(bytes);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        byte[] bytes = (byte[]) in.readObject();
        if (bytes != null) {
            Parcel parcel = Parcel.obtain();
            try {
                parcel.unmarshall(bytes, 0, bytes.length);
                parcel.setDataPosition(0);
                extras = parcel.readBundle(MenuItem2.class.getClassLoader());
            } finally {
                parcel.recycle();
            }
        }
    }
}
