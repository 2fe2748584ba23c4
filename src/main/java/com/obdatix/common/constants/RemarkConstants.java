/*
 * Holds long ids for a group, modules, a business and messages, and int type ids, all as
 * implicitly static final fields of nested interfaces, plus the key string remarkKey. Values are
 * not in name order, and several names share one value, so code that receives such a value cannot
 * tell which name was meant.
 */
package com.obdatix.common.constants;

public class RemarkConstants {

    /** qtsRemark. **/
    public static final String remarkKey = "qtsRemark";

    public interface GroupIds {
        /**
         * Equal to moduleIdA (1000); these are separate sets, so the two clash only if ids from
         * both are mixed in one map.
         */
        long groupIdA = 1000L;
    }

    public interface ModuleIds {
        /**
         * Values have gaps: moduleIdK is 1010 and moduleIdL is 1030, so look ids up by value, not
         * by letter.
         */
        long moduleIdA = 1000L;

        long moduleIdB = 1001L;

        long moduleIdC = 1002L;

        long moduleIdD = 1003L;

        long moduleIdE = 1004L;

        long moduleIdF = 1005L;

        long moduleIdG = 1006L;

        long moduleIdH = 1007L;

        long moduleIdI = 1008L;

        long moduleIdJ = 1009L;

        long moduleIdK = 1010L;

        long moduleIdL = 1030L;

        long moduleIdM = 1031L;

        long moduleIdN = 1040L;

        long moduleIdO = 1051L;

        long moduleIdP = 1052L;

        long moduleIdQ = 1053L;

        long moduleIdR = 1054L;

        long moduleIdS = 1055L;

        long moduleIdT = 1056L;

        long moduleIdU = 1057L;

        long moduleIdV = 1058L;

        long moduleIdW = 1062L;

        long moduleIdX = 1063L;

        long moduleIdY = 1067L;
        long moduleIdZ = 1068L;

        long moduleIdUpperA = 1069L;

        long moduleIdUpperB = 1064L;

        long moduleIdUpperC = 1065L;

        long moduleIdUpperD = 1066L;
        long moduleIdUpperE = 1080L;
        /**
         * Shares 1081 with moduleIdUpperS below.
         */
        long moduleIdUpperF = 1081L;
        long moduleIdUpperG = 1082L;
        long moduleIdUpperH = 1083L;
        long moduleIdUpperI = 1084L;
        long moduleIdUpperJ = 1085L;

        long moduleIdUpperK = 2000L;

        /**
         * moduleIdUpperL (2003) equals moduleIdBF, and moduleIdUpperM (2010) equals moduleIdBI2.
         */
        long moduleIdUpperL = 2003L;

        long moduleIdUpperM = 2010L;

        @Deprecated
        long moduleIdUpperN = 1120L;

        long moduleIdUpperO = 1090L;

        long moduleIdUpperP = 1111L;

        long moduleIdUpperQ = 1091L;

        long moduleIdUpperR = 1131L;

        long moduleIdUpperS = 1081L;
        long moduleIdUpperT = 1132L;

        long moduleIdUpperU = 1135L;

        long moduleIdUpperV = 1112L;

        long moduleIdUpperW = 1113L;

        long moduleIdUpperX = 1114L;

        long moduleIdUpperZ = 1118L;

        /**
         * moduleIdUpperBa (1121) equals moduleIdUpperBx, and moduleIdUpperBb (1122) equals
         * moduleIdUpperBy.
         */
        long moduleIdUpperBa = 1121L;

        long moduleIdUpperBb = 1122L;

        long moduleIdUpperBc = 1119L;

        long moduleIdUpperBd = 1115L;

        long moduleIdUpperBe = 1116L;

        long moduleIdUpperBf = 1117L;

        long moduleIdUpperBg = 1130L;

        long moduleIdUpperBh = 1150L;

        long moduleIdUpperBi = 1151L;

        long moduleIdUpperBj = 1152L;

        long moduleIdUpperCutter = 1153L;

        long moduleIdUpperAvatar = 1154L;

        long moduleIdUpperFc = 1155L;
        long moduleIdUpperBk = 1156L;

        long moduleIdUpperBl = 1160L;

        long moduleIdUpperBm = 1161L;

        long moduleIdUperBn = 1162L;
        long moduleIdUpperBo = 1163L;

        long moduleIdUpperBp = 1134L;

        long moduleIdUpperBq = 1170L;
        long moduleIdUpperBr = 1171L;

        long moduleIdUpperBt = 1180L;

        long moduleIdUpperBu = 1185L;

        long moduleIdUpperBv = 1190L;
        long moduleIdUperBw = 1191L;
        long moduleIdUpperBx = 1121L;

        long moduleIdUpperBy = 1122L;

        long moduleIdUpperAa = 1123L;

        long moduleIdAb = 1200L;
        /**
         * Shares 1201 with moduleIdAe.
         */
        long moduleIdAc = 1201L;
        long moduleIdAd = 1202L;
        long moduleIdAe = 1201L;
        long moduleIdAg = 1210L;

        long moduleIdAf = 1250L;

        long moduleIdAh = 1300L;
        long moduleIdAi = 1301L;
        long moduleIdAj = 1302L;
        long moduleIdAk = 1303L;
        long moduleIdAl = 1400L;
        long moduleIdAm = 1401L;
        long moduleIdAn = 1402L;
        long moduleIdAo = 1403L;
        long moduleIdAp = 1404L;
        long moduleIdAq = 1405L;
        long moduleIdAr = 1406L;
        long moduleIdAs = 1407L;

        long moduleIdAt = 1480L;

        long moduleIdAu = 1500L;

        long moduleIdAv = 9998L;
        long moduleIdAw = 9997L;

        long moduleIdAx = 10000L;

        long moduleIdAy = 9999L;
        long moduleIdAz = 9996L;
        long moduleIdBA = 9995L;
        long moduleIdBB = 1140L;
        long moduleIdBC = 1701L;

        long moduleIdBD = 2001L;
        long moduleIdBE = 2002L;
        long moduleIdBF = 2003L;
        long moduleIdBG2 = 2004L;
        long moduleIdBH = 2005L;
        long moduleIdBI2 = 2010L;

        long moduleIdBJ = 1223L;
        long moduleIdBK = 1224L;

        long moduleIdBL = 1601L;
        long moduleIdBMJobStrategy = 2030L;

        long moduleIdBMPeerActivity = 2031L;

        long moduleIdBO = 1999L;

        long moduleIdBP2 = 2033L;

    }

    public interface BizIds {
        long bizId = 201L;
    }

    public interface MessageIds {
        /**
         * messageIdA to messageIdT run from 1001 to 1020 in steps of one, and messageIdU is 1101.
         * Values 1001 to 1010 also occur as module ids.
         */
        long messageIdA = 1001L;

        long messageIdB = 1002L;

        long messageIdC = 1003L;

        long messageIdD = 1004L;

        long messageIdE = 1005L;

        long messageIdF = 1006L;

        long messageIdG = 1007L;

        long messageIdH = 1008L;

        long messageIdI = 1009L;

        long messageIdJ = 1010L;

        long messageIdK = 1011L;

        long messageIdL = 1012L;

        long messageIdM = 1013L;

        long messageIdN = 1014L;

        long messageIdO = 1015L;

        long messageIdP = 1016L;

        long messageIdQ = 1017L;

        long messageIdR = 1018L;

        long messageIdS = 1019L;

        long messageIdT = 1020L;

        long messageIdU = 1101L;
    }

    /** TypeIds. */
    public interface TypeIds {
        /**
         * typeIdF and typeIdH are both 14, and typeIdE and typeIdJ are both 16. Only one of each
         * pair can be a case label in a switch.
         */
        int typeIdA = 1;

        int typeIdB = 2;

        int typeIdC = 3;

        int typeIdD = 11;

        int typeIdE = 16;

        int typeIdF = 14;

        int typeIdG = 12;
        int typeIdH = 14;
        int typeIdI = 15;
        int typeIdJ = 16;
        int typeIdK = 17;
        int typeIdL = 21;
    }
}
