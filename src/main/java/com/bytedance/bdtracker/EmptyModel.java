/*
 * Declares no fields or methods, so an instance carries no data.
 */
package com.bytedance.bdtracker;

public class EmptyModel {
}
