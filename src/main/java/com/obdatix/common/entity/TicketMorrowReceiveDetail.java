package com.obdatix.common.entity;

import java.io.Serializable;

public class TicketMorrowReceiveDetail implements Serializable {
}
