package com.obdatix.common.util.qrcode;

public class QRCodeParser  {
}
