package model;

import android.graphics.Bitmap;

import java.io.Serializable;

/**
 * A picked option that may carry an image: a photo taken or chosen for a form field (visit,
 * fridge survey, asset) or an option of a filter. Before upload a photo has its local file path
 * (path), the camera file (imagePath) and the decoded bitmap for preview; after upload id holds
 * the server's image id. url is the address of an image already on the server.
 */
public class FilterOption implements Serializable {

    private Long id;
    private String name;
    private String path;
    private String imagePath;
    private String url;
    private transient Bitmap bitmap;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
