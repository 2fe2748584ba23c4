// Stand-in for the outside customer-service SDK (com.qiyukf.unicorn): no service is reached; the power-saving settings.
package com.qiyukf.unicorn.api;

public class SavePowerConfig {
}
