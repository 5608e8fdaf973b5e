/*
 * Holds a flat set of device properties that Jackson reads from or writes to JSON, with each field
 * bound to a fixed key. Lombok generates the accessors and equality, and the class extends
 * AbstractPrintable. Every value is a String, including flags, sizes and the build time, so
 * binding does no conversion or validation.
 */
package tech.quamemex.common.base.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;

import tech.quamemex.common.base.AbstractPrintable;

/**
 * Equality and hash code cover all fields declared here and also defer to the superclass through
 * callSuper, so two instances match only when both parts agree.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class DeviceInfo extends AbstractPrintable {
    /**
     * Each JSON key is matched exactly, and the keys mix upper snake case with camel case.
     * Renaming a Java field leaves the wire format unchanged, while editing an annotation changes
     * it.
     */
    @JsonProperty("BOARD")
    private String board;

    @JsonProperty("GwMAC")
    private String gwMac;

    @JsonProperty("VERSION_RELEASE")
    private String versionRelease;

    @JsonProperty("ROM_SIZE")
    private String romSize;

    /**
     * Flags such as this one are kept as text rather than boolean, so readers must interpret
     * whatever text arrives themselves.
     */
    @JsonProperty("HasUsb")
    private String hasUsb;

    @JsonProperty("HasMobileData")
    private String hasMobileData;

    @JsonProperty("CPUInfo")
    private String cpuInfo;

    @JsonProperty("VendorId")
    private String vendorId;

    @JsonProperty("HOST")
    private String host;

    @JsonProperty("SystemVersion")
    private String systemVersion;

    @JsonProperty("AndroidID")
    private String androidId;

    @JsonProperty("WiFiMAC")
    private String wifiMac;

    @JsonProperty("VERSION_INCREMENTAL")
    private String versionIncremental;

    @JsonProperty("DISPLAY")
    private String display;

    @JsonProperty("FINGERPRINT")
    private String fingerprint;

    @JsonProperty("GwIP")
    private String gwIp;

    @JsonProperty("PRODUCT")
    private String product;

    @JsonProperty("LocalIP")
    private String localIp;

    @JsonProperty("EthernetMAC")
    private String ethernetMac;

    @JsonProperty("ID")
    private String id;

    @JsonProperty("SDK")
    private String sdk;

    @JsonProperty("TYPE")
    private String type;

    @JsonProperty("SpecialVal")
    private String specialVal;

    @JsonProperty("SERIAL")
    private String serial;

    @JsonProperty("HasCamera")
    private String hasCamera;

    @JsonProperty("CPU_HARDWARE")
    private String cpuHardware;

    @JsonProperty("DEVICE")
    private String device;

    @JsonProperty("IMEI")
    private String imei;

    @JsonProperty("MODEL")
    private String model;

    @JsonProperty("MANUFACTURER")
    private String manufacturer;

    @JsonProperty("USER")
    private String user;

    @JsonProperty("BRAND")
    private String brand;

    @JsonProperty("CPU_SERIAL")
    private String cpuSerial;

    @JsonProperty("HARDWARE")
    private String hardware;

    @JsonProperty("FIRMWARE")
    private String firmware;

    @JsonProperty("HasSensor")
    private String hasSensor;

    @JsonProperty("BOOTLOADER")
    private String bootloader;

    @JsonProperty("BUILD_UTC")
    private String buildUtc;

    @JsonProperty("HasGps")
    private String hasGps;

    @JsonProperty("B_MAC")
    private String bMac;

    @JsonProperty("HasEthernetMAC")
    private String hasEthernetMac;

    @JsonProperty("TAGS")
    private String tags;

    @JsonProperty("RAM_SIZE")
    private String ramSize;

    @JsonProperty("VERSION_CODENAME")
    private String versionCodename;
}
