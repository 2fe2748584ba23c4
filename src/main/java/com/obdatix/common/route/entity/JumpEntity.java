/*
 * Carries the data for one route jump and moves it between components either as a Parcel or
 * through Java serialization. writeToParcel writes a fixed sequence of values, the Parcel
 * constructor reads the same sequence back into fields, and CREATOR is the entry point Android
 * uses to rebuild an instance from a Parcel. The order in which fields are declared plays no part;
 * only the order of the write and read calls defines the parcel layout.
 */
package com.obdatix.common.route.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import com.obdatix.common.component.tag.entity.LabelStyle;
import com.obdatix.lib.qtsrouterapi.route.entity.BaseJumpEntity;

import java.io.Serializable;
import java.util.ArrayList;

@Keep
public class JumpEntity extends BaseJumpEntity implements Parcelable, Serializable {

    /**
     * Reads values in exactly the order writeToParcel writes them. A Parcel has no field names, so
     * an added, removed or reordered call on either side shifts every later value, for example a
     * long being read where an int was written.
     */
    protected JumpEntity(Parcel in) {
        businessType = in.readInt();
        businessId = in.readLong();
        applyDesc = in.readString();
        contentId = in.readLong();
        distance = in.readString();
        image = in.readString();
        jobCountDesc = in.readString();
        location = in.readLong();
        priority = in.readLong();
        resourceId = in.readLong();
        status = in.readLong();
        subTitle = in.readString();
        tagDesc = in.readString();
        title = in.readString();
        townId = in.readLong();
        subContent = in.readString();
        salaryDesc = in.readString();
        subLogo = in.readString();
        subContent_2 = in.readString();
        subLogo_2 = in.readString();
        salary = in.readString();
        salaryUnit = in.readString();
        jumpType = in.readString();
        resourceLocation = in.readInt();
        resourceType = in.readInt();
        content = in.readString();
        createTime = in.readString();
        pushMessageId = in.readString();
        // Booleans travel as a single byte: writeToParcel stores 1 or 0, and any nonzero byte
        // reads back as true.
        readed = in.readByte() != 0;
        type = in.readString();
        beginCountDown = in.readLong();
        beginTime = in.readString();
        entryDeadline = in.readLong();
        buyingPatterns = in.readByte() != 0;
        jobTitle = in.readString();
        partJobStatus = in.readInt();
        objectType = in.readInt();
        jobTime = in.readString();
        addressDetail = in.readString();
        // jumpKey, param, jumpParam and shareImage are not declared in this class, so these
        // assignments fill fields inherited from BaseJumpEntity.
        jumpKey = in.readString();
        param = in.readString();
        jumpParam = in.readString();
        shareImage = in.readString();
        partJobId = in.readLong();
    }

    @Override
    public int describeContents() {
        // Zero means none of the written values is a file descriptor; every value written is a
        // primitive or a string.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(businessType);
        dest.writeLong(businessId);
        dest.writeString(applyDesc);
        dest.writeLong(contentId);
        dest.writeString(distance);
        dest.writeString(image);
        dest.writeString(jobCountDesc);
        dest.writeLong(location);
        dest.writeLong(priority);
        dest.writeLong(resourceId);
        dest.writeLong(status);
        dest.writeString(subTitle);
        dest.writeString(tagDesc);
        dest.writeString(title);
        dest.writeLong(townId);
        dest.writeString(subContent);
        dest.writeString(salaryDesc);
        dest.writeString(subLogo);
        dest.writeString(subContent_2);
        dest.writeString(subLogo_2);
        dest.writeString(salary);
        dest.writeString(salaryUnit);
        dest.writeString(jumpType);
        dest.writeInt(resourceLocation);
        dest.writeInt(resourceType);
        dest.writeString(content);
        dest.writeString(createTime);
        dest.writeString(pushMessageId);
        dest.writeByte((byte) (readed ? 1 : 0));
        dest.writeString(type);
        dest.writeLong(beginCountDown);
        dest.writeString(beginTime);
        dest.writeLong(entryDeadline);
        dest.writeByte((byte) (buyingPatterns ? 1 : 0));
        dest.writeString(jobTitle);
        dest.writeInt(partJobStatus);
        dest.writeInt(objectType);
        dest.writeString(jobTime);
        dest.writeString(addressDetail);
        dest.writeString(jumpKey);
        dest.writeString(param);
        dest.writeString(jumpParam);
        dest.writeString(shareImage);
        dest.writeLong(partJobId);
    }

    public long businessId;
    public long location;
    public long priority;
    public long status;
    public long townId;
    public long beginCountDown;
    public long entryDeadline;
    public String applyDesc;
    public String distance;
    public String image;
    public String jobCountDesc;
    public String subTitle;
    public String title;
    public String subContent;
    public String salaryDesc;
    public String subLogo;
    public String subContent_2;
    public String subLogo_2;
    public String salary;
    public String salaryUnit;
    public String jumpType;
    public String content;
    public String createTime;
    public String pushMessageId;
    public String type;
    public boolean readed;
    public int resourceLocation;
    public String beginTime;
    public String jobTitle;
    public int partJobStatus;
    public int objectType;
    public String jobTime;
    public String addressDetail;
    public long partJobId;

    public String dataSource;
    public ArrayList<LabelStyle> labels;
    public String qtsRemark;

    public String sourceId;

    public int businessType;

    public boolean buyingPatterns;

    public long resourceId;

    public int resourceType;
    public long contentId;
    public String tagDesc;


    /**
     * Public no-argument constructor for building an instance field by field; the Parcel
     * constructor is protected, so code outside the package and subclasses reaches it through
     * CREATOR.
     */
    public JumpEntity(){
        super();
    }

    /**
     * Android finds this public static field by name when unparceling. createFromParcel hands the
     * Parcel to the protected constructor, and newArray returns an array of the requested size
     * whose slots are all null.
     */
    public static final Creator<JumpEntity> CREATOR = new Creator<JumpEntity>() {
        @Override
        public JumpEntity createFromParcel(Parcel in) {
            return new JumpEntity(in);
        }

        @Override
        public JumpEntity[] newArray(int size) {
            return new JumpEntity[size];
        }
    };
}
