// Stand-in for the image picker's picked image: an id, a file name and a path or url.
package com.nguyenhoanglam.imagepicker.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class Image implements Parcelable, Serializable {

    private final long id;
    private final String name;
    private final String path;

    // whether the upload sends a scaled-down copy instead of the file
    public boolean compress;

    public Image(long id, String name, String path) {
        this.id = id;
        this.name = name;
        this.path = path;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeString(path);
        dest.writeInt(compress ? 1 : 0);
    }

    public static final Creator<Image> CREATOR = new Creator<Image>() {
        @Override
        public Image createFromParcel(Parcel in) {
            Image img = new Image(in.readLong(), in.readString(), in.readString());
            img.compress = in.readInt() == 1;
            return img;
        }

        @Override
        public Image[] newArray(int size) {
            return new Image[size];
        }
    };
}
