/*
 * Plain holder for one order's data: each field is private and is reached through setters and
 * getters that store or return it unchanged, with no checks, parsing or derived values in between.
 * Times, dates, payment details and contact details stay the text they were given. The amounts are
 * nullable boxed floats. The dishes hang off the item list, each an OrderItem with its own
 * toppings. Anything that needs a number, a date or a total has to work it out from these raw
 * values itself.
 */
package com.melvolix.gmterminal.models;

import java.util.List;

/**
 * One order as the order server sends it. Amounts that the server may leave out are Floats and
 * stay null; ids default to 0.
 */
public class Order {

    /**
     * An id of 0 looks the same as an id that was never set, so 0 cannot be used to tell a real
     * order apart from a missing one.
     */
    private int id;
    /**
     * Status is free text, and nothing here limits it to known values, so any comparison has to
     * match the exact string that was stored, including its case.
     */
    private String status;
    private int subscription_id;
    /**
     * A plain int that reads 0 when no value was set; this class keeps no separate flag for an
     * unassigned order.
     */
    private int driver_id;
    private String order_type;
    private boolean is_from_special_order;
    /**
     * The fields from here to created_at_txt are raw text: no format is checked or parsed, so a
     * caller that needs a date must parse it and also handle null.
     */
    private String delivery_time;
    private String delivery_time_resturent;
    private String order_action_date;
    private String created_at;
    private String created_at_txt;
    private String payment_id;
    private String payment_type;
    private String order_delivery_type;
    /**
     * Reading any of these Float amounts into a primitive float auto-unboxes it, and that throws
     * NullPointerException when the amount was left out. Check for null first, or compare against
     * the boxed value.
     */
    private Float gross_total;
    private Float net_total;
    private Float total_discount;
    private Float total_tax_inclusive;
    private Float total_tax_exclusive;
    private Float delivery_cost;
    private Float transaction_fee;
    private String special_note;
    private String remarks;
    /**
     * The customer and restaurant details are plain strings that stay null until they are set, and
     * none of them is trimmed or validated here.
     */
    private String name;
    private String delivery_address;
    private String email;
    private String mobile_number;
    private String backyard;
    private String restaurant_name;
    private String restaurant_address;
    private String restaurant_number;
    private String qr;
    /**
     * The dishes of the order. This stays null, not an empty list, until setItems is called, so a
     * loop over it needs a null check.
     */
    private List<OrderItem> items;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getSubscription_id() {
        return subscription_id;
    }

    public void setSubscription_id(int subscription_id) {
        this.subscription_id = subscription_id;
    }

    public int getDriver_id() {
        return driver_id;
    }

    public void setDriver_id(int driver_id) {
        this.driver_id = driver_id;
    }

    public void setOrder_type(String order_type) {
        this.order_type = order_type;
    }

    public void setIs_from_special_order(boolean is_from_special_order) {
        this.is_from_special_order = is_from_special_order;
    }

    public String getDelivery_time() {
        return delivery_time;
    }

    public void setDelivery_time(String delivery_time) {
        this.delivery_time = delivery_time;
    }

    public String getDelivery_time_resturent() {
        return delivery_time_resturent;
    }

    public void setDelivery_time_resturent(String delivery_time_resturent) {
        this.delivery_time_resturent = delivery_time_resturent;
    }

    public String getOrder_action_date() {
        return order_action_date;
    }

    public void setOrder_action_date(String order_action_date) {
        this.order_action_date = order_action_date;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getCreated_at_txt() {
        return created_at_txt;
    }

    public void setCreated_at_txt(String created_at_txt) {
        this.created_at_txt = created_at_txt;
    }

    public String getPayment_id() {
        return payment_id;
    }

    public void setPayment_id(String payment_id) {
        this.payment_id = payment_id;
    }

    public String getPayment_type() {
        return payment_type;
    }

    public void setPayment_type(String payment_type) {
        this.payment_type = payment_type;
    }

    public String getOrder_delivery_type() {
        return order_delivery_type;
    }

    public void setOrder_delivery_type(String order_delivery_type) {
        this.order_delivery_type = order_delivery_type;
    }

    /**
     * Returns the stored box as it is, so the result can be null, as described for the amount
     * fields.
     */
    public Float getGross_total() {
        return gross_total;
    }

    public void setGross_total(Float gross_total) {
        this.gross_total = gross_total;
    }

    public Float getNet_total() {
        return net_total;
    }

    public void setNet_total(Float net_total) {
        this.net_total = net_total;
    }

    public Float getTotal_discount() {
        return total_discount;
    }

    public void setTotal_discount(Float total_discount) {
        this.total_discount = total_discount;
    }

    public Float getTotal_tax_inclusive() {
        return total_tax_inclusive;
    }

    public void setTotal_tax_inclusive(Float total_tax_inclusive) {
        this.total_tax_inclusive = total_tax_inclusive;
    }

    public Float getTotal_tax_exclusive() {
        return total_tax_exclusive;
    }

    public void setTotal_tax_exclusive(Float total_tax_exclusive) {
        this.total_tax_exclusive = total_tax_exclusive;
    }

    public Float getDelivery_cost() {
        return delivery_cost;
    }

    public void setDelivery_cost(Float delivery_cost) {
        this.delivery_cost = delivery_cost;
    }

    public Float getTransaction_fee() {
        return transaction_fee;
    }

    public void setTransaction_fee(Float transaction_fee) {
        this.transaction_fee = transaction_fee;
    }

    public String getSpecial_note() {
        return special_note;
    }

    public void setSpecial_note(String special_note) {
        this.special_note = special_note;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDelivery_address() {
        return delivery_address;
    }

    public void setDelivery_address(String delivery_address) {
        this.delivery_address = delivery_address;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMobile_number() {
        return mobile_number;
    }

    public void setMobile_number(String mobile_number) {
        this.mobile_number = mobile_number;
    }

    public String getBackyard() {
        return backyard;
    }

    public void setBackyard(String backyard) {
        this.backyard = backyard;
    }

    public String getRestaurant_name() {
        return restaurant_name;
    }

    public void setRestaurant_name(String restaurant_name) {
        this.restaurant_name = restaurant_name;
    }

    public String getRestaurant_address() {
        return restaurant_address;
    }

    public void setRestaurant_address(String restaurant_address) {
        this.restaurant_address = restaurant_address;
    }

    public String getRestaurant_number() {
        return restaurant_number;
    }

    public void setRestaurant_number(String restaurant_number) {
        this.restaurant_number = restaurant_number;
    }

    public String getQr() {
        return qr;
    }

    public void setQr(String qr) {
        this.qr = qr;
    }

    /**
     * Returns the stored list itself, not a copy, so a change the caller makes to it also changes
     * this order's items.
     */
    public List<OrderItem> getItems() {
        return items;
    }

    /**
     * Keeps the caller's list by reference, so later changes to that list show up in this order as
     * well.
     */
    public void setItems(List<OrderItem> items) {
        this.items = items;
    }
}
