/*
 * Keeps recently sent phrases newest first, capped at a maximum count, and reports how often a
 * phrase has been sent. load and backup move the list to and from MMKV storage as a Gson JSON
 * array under the class-name key.
 */
package com.quanovan.mobile.qtstim.modules.phrase;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quanovan.qstorage.MMKVStore;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class PhraseQueue {

    private static String KEY = PhraseQueue.class.getName();

    // 最多保存的条数，超过后移除最早加入的一条
    private int mMaxCount = 100;
    // 最小的摄入长度；
    private final static int MINI_COUNT = 5;

    private LinkedList<String> mPhrases;

    public PhraseQueue(){
        mPhrases = new LinkedList<>();
    }

    /**
     * Returns the stored copies plus one, counted before the new copy is pushed; e.g. "hello
     * world" stored twice returns 3. Null, empty or under five characters returns 1 and stores
     * nothing.
     */
    public int add(String phrase){
        if (!TextUtils.isEmpty(phrase) && phrase.length() >= MINI_COUNT){
            int count = 1;
            for (String item : mPhrases){
                if (phrase.equals(item)){
                    count += 1;
                }
            }
            // 如果当前集合类的长度 超过了最大的容量 则 移除最后一个
            if (mPhrases.size() >= mMaxCount){
                // Entries are pushed at the front, so the last one is the oldest; checking with >=
                // before the push keeps the size at the cap.
                mPhrases.removeLast();
            }
            mPhrases.addFirst(phrase);
            return count;
        }
        return 1;
    }

    public void setMaxCount(int max){
        this.mMaxCount = max;
    }

    public void load(Context context){
        String twc = MMKVStore.getInstance(context, "qts_im", 2).getString(KEY, "");
        if (!TextUtils.isEmpty(twc)){
            List<String> temp = new Gson().fromJson(twc, new TypeToken<ArrayList<String>>(){}.getType());
            // Appends to the current contents rather than replacing them.
            this.mPhrases.addAll(temp);
        }
    }

    public void backup(Context context){
        if (context != null){
            String twc = new Gson().toJson(this.mPhrases);
            MMKVStore.getInstance(context, "qts_im", 2).setString(KEY, twc);
        }
    }
}
