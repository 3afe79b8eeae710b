/*
 * Base fragment that registers itself on the RxBus event bus when created and unregisters it when
 * destroyed, so a subclass's @Subscribe methods get events only between those two calls. Every
 * overridden lifecycle callback calls super and writes a debug line tagged with the concrete class
 * name.
 */
package com.valvavia.hot.video.view.fragment

import android.os.Bundle
import android.util.Log
import android.view.View
import com.hwangjr.rxbus.RxBus
import com.trello.rxlifecycle2.components.support.RxFragment

open class BaseJavisFragment : RxFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering in onCreate rather than onViewCreated keeps subscriptions alive while the
        // view is torn down and rebuilt, until onDestroy.
        RxBus.get().register(this)
        // The class name and callback name are joined with no separator, so a subclass named
        // CommonFragment logs "CommonFragmentonCreate".
        Log.d("BaseJavisFragment", javaClass.simpleName + "onCreate")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Log.d("BaseJavisFragment", javaClass.simpleName + "onViewCreated")
    }

    override fun onPause() {
        super.onPause()
        Log.d("BaseJavisFragment", javaClass.simpleName + "onPause")
    }

    override fun onStop() {
        super.onStop()
        Log.d("BaseJavisFragment", javaClass.simpleName + "onStop")
    }

    override fun onStart() {
        super.onStart()
        Log.d("BaseJavisFragment", javaClass.simpleName + "onStart")
    }

    override fun onResume() {
        super.onResume()
        Log.d("BaseJavisFragment", javaClass.simpleName + "onResume")
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        Log.d("BaseJavisFragment", javaClass.simpleName + "onActivityCreated")
    }

    override fun onDetach() {
        super.onDetach()
        Log.d("BaseJavisFragment", javaClass.simpleName + "onDetach")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Log.d("BaseJavisFragment", javaClass.simpleName + "onDestroyView")
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.d("BaseJavisFragment", javaClass.simpleName + "onDestroy")
        // Pairs with the register call in onCreate; without it the bus would keep holding and
        // calling this fragment after destruction.
        RxBus.get().unregister(this)
    }
}
