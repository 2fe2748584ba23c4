/*
 * Holds the integer codes that tell message kinds apart. Built-in kinds use small values, and
 * custom kinds use 101 to 111, 1001 to 1005, 2001 and 9999.
 */
package com.tencent.qcloud.tim.uikit.modules.contact;

/**
 * description：消息常量
 */

public interface MessageConstant {


    interface Type {

        /**
         * Zero sits below every other code here, so it cannot clash with any named kind.
         */
        int UNKNOW = 0;

        /**
         * 文本
         */
        int TEXT = 1;


        /**
         * 图片
         */
        int IMAGE = 2;


        /**
         * 语音消息
         */
        int SOUND = 3;

        /**
         * 文件
         */
        int FILE = 5;


        /**
         * 表情
         */
        int FACE = 7;

        /**
         * 视频
         */
        int VIDEO = 12;



        //自定义

        int CUSTOM_SAFETY_GUIDE            = 1001;                 // 安全指南
        /**
         * Each code in this block must stay distinct from the others and from the built-in ones
         * above. Here 107 is not used, and 108 is declared after 109.
         */
        int CUSTOM_LOCATION                = 101;                  // 我当前位置
        int CUSTOM_RECOMMEND_JOB           = 102;                  // 推荐岗位
        int CUSTOM_SHOW_CONTACT            = 103;                  // 根据权限显示联系方式
        int CUSTOM_ASK_EXCHANGE_CONTACT    = 104;                  // 获取联系方式
        int CUSTOM_JOB                     = 105;                  // 我的岗位信息
        int CUSTOM_STUDENT_INFO            = 106;                  // 应聘学生
        int CUSTOM_JOB_INFO                = 109;                  // 岗位信息
        int CUSTOM_SMALL_TASK_INFO         = 108;                  // 任务信息
        int CUSTOM_LINK                    = 110;                  // 链接
        int CUSTOM_IMAGE                   = 111;                  // 图片

        /**
         * This code shares the thousand range with 1001 and 1004, apart from the 101 to 111 block.
         */
        int CUSTOM_TIPS                    = 1005;                 // 提示

        int CUSTOM_PHRASE_TIPS             = 1004;                 // 我是...相关
        int CUSTOM_BASE_INFO               = 2001;                 // 基本信息


        /**
         * 9999 is the highest code, well above every real kind listed.
         */
        int CUSTOM_DUMMY                  = 9999;                  // 临时假消息

    }

}
