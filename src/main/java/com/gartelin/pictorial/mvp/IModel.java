/*
 * Marker type for models; it declares no methods and only bounds BasePresenter's model type.
 */
package com.gartelin.pictorial.mvp;

public interface IModel {

}
