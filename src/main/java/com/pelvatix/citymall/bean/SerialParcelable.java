/*
 * Base for beans that parcel themselves whole through Java serialization. writeToParcel writes
 * this object with writeSerializable, and creator builds the matching Creator for a subclass's
 * CREATOR field.
 */
package com.pelvatix.citymall.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * A bean that is parcelled through its Java serialization, for beans with nested lists.
 */
public abstract class SerialParcelable implements Parcelable, Serializable {

    public static <T> Creator<T> creator(Class<T> type) {
        return new Creator<T>() {
            @Override
            public T createFromParcel(Parcel in) {
                // Throws ClassCastException if the parcel holds an object of another class.
                return type.cast(in.readSerializable());
            }

            @SuppressWarnings("unchecked")
            @Override
            public T[] newArray(int size) {
                // Reflection gives an array whose runtime type really is T[], so the unchecked
                // cast holds.
                return (T[]) java.lang.reflect.Array.newInstance(type, size);
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this);
    }
}
