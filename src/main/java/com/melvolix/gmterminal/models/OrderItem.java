/*
 * Plain holder for one dish line: its name, quantity, unit price, line total, free-text comment
 * and toppings, each stored and returned unchanged through setters and getters.
 */
package com.melvolix.gmterminal.models;

import java.util.List;

/**
 * One dish of an order, with its toppings.
 */
public class OrderItem {

    private String name;
    private int count;
    /**
     * Price and total are primitive floats, so an unset value reads as 0 and never as null.
     * Nothing here checks that the total equals count times price.
     */
    private float dish_price;
    private float gross_total;
    private String comment;
    private List<Toppings> toppingsList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public float getDish_price() {
        return dish_price;
    }

    public void setDish_price(float dish_price) {
        this.dish_price = dish_price;
    }

    public float getGross_total() {
        return gross_total;
    }

    public void setGross_total(float gross_total) {
        this.gross_total = gross_total;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    /**
     * Returns the stored list itself, and it is null until it is set.
     */
    public List<Toppings> getToppingsList() {
        return toppingsList;
    }

    public void setToppingsList(List<Toppings> toppingsList) {
        this.toppingsList = toppingsList;
    }
}
