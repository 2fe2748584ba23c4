package com.obdatix.common.entity;

import java.io.Serializable;

public class DuiBaEntity implements Serializable {
}
