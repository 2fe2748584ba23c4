/*
 * A HashMap with a substring lookup: getValues returns the value of every key whose toString
 * contains the toString of the given fragment.
 */
package com.obdatix.selectcity.utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * 扩展HashMap，使其能够模糊查找
 */
public class LikeHashMap<K, V> extends HashMap<K, V> {

    /**
     * 空构造方法
     */
    public LikeHashMap() {
        super();
    }

    /**
     * 重新赋值
     *
     * @param map 不为空的Map
     */
    public LikeHashMap(HashMap<K, V> map) {
        super(map);
    }

    /**
     * 查找map集合中包含字符关键词的keys
     *
     * @param keyPart key关键字
     * @return 对比key的关键词后, 符合关键词的key对应的value集合.
     */
    public List<V> getValues(Object keyPart) {
        List<V> result = new ArrayList<>();
        Object[] keyset = keySet().toArray();
        // Sorting orders the results by key. With keys "b1" and "a1" and fragment "1", the value
        // of "a1" comes first. Keys must be mutually Comparable, or the sort throws.
        Arrays.sort(keyset);

        for (Object aKeyset : keyset) {
            if ((aKeyset.toString().indexOf(keyPart.toString()) != -1)) {
                if (aKeyset.toString().indexOf(keyPart.toString()) == -1) {
                    break;
                } else {
                    //将包含关键词的key对应的value放入结果集合
                    result.add(get(aKeyset));
                }
            }
        }

        return result;
    }

}
