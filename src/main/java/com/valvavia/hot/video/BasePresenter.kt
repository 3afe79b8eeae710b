/*
 * Empty marker interface for presenters that declares no members.
 */
package com.valvavia.hot.video

interface BasePresenter {
}
