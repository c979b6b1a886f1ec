@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package `fun`.harshit.keelcalendar.data

import M.j0_2
import T1.m_2
import W1.u_2
import d0.t_2
import f0.m0_2
import java.util.ArrayList
import kotlin.jvm.internal.A_2
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.descriptors.SerialDescriptorImpl
import kotlinx.serialization.internal.ObjectSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.TripleSerializer
import kotlinx.serialization.modules.SerializersModuleCollector
import m.M_2
import u0.U_2
import u0.V_2

/**
 * One Function1 shared by several unrelated call sites; [kind] picks the
 * body and [target] is the value that body works on.
 */
class DispatchLambda(
    private val kind: Int,
    private val target: Any?,
) : Function1<Any?, Any?> {
    /**
     * Each branch casts target and p1 to the types its body expects, so pairing a kind with the
     * wrong objects throws ClassCastException.
     */
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> NlParse.onFlagMatch(target as A_2, p1 as m_2)
        1 -> SerialDescriptorImpl.b(target as SerialDescriptorImpl, p1 as Int)
        2 -> ObjectSerializer.a(target as ObjectSerializer, p1 as ClassSerialDescriptorBuilder)
        3 -> PluginGeneratedSerialDescriptor.a(target as PluginGeneratedSerialDescriptor, p1 as Int)
        4 -> TripleSerializer.a(target as TripleSerializer, p1 as ClassSerialDescriptorBuilder)
        5 -> SerializersModuleCollector.DefaultImpls.a(
            target as KSerializer<*>, p1 as List<KSerializer<*>>,
        )
        // Alpha taken from the target's value; fully opaque when there is no target.
        6 -> {
            val s = p1 as m0_2
            // d.value is read through Number, so any boxed numeric type converts to the Float
            // alpha.
            s.a((target as M_2?)?.let { (it.d.value as Number).toFloat() } ?: 1f)
            Unit
        }
        7 -> {
            // Both offsets are fixed at 0.
            U_2.f(p1 as U_2, target as V_2, 0, 0)
            Unit
        }
        // Ordinals 0..2 set the flag, ordinal 3 clears it.
        8 -> {
            val advance = when ((p1 as t_2).ordinal) {
                0, 1, 2 -> true
                3 -> false
                else -> throw u_2()
            }
            (target as j0_2<Boolean>).value = advance
            Unit
        }
        // Scales from 0.92 up to 1.0 and fades in with the same progress value.
        9 -> {
            val s = p1 as m0_2
            val t = ((target as m.d_2).d() as Number).toFloat()
            // At t = 0 the scale starts at 0.92; the same value is passed to both i and l.
            val scale = 0.92f + 0.08f * N1.a_2.v(t, 0f, 1.05f)
            s.i(scale)
            s.l(scale)
            s.a(N1.a_2.v(t, 0f, 1f))
            Unit
        }
        // Places each child after the previous one, offset by the previous child's size.
        else -> {
            val measure = p1 as U_2
            val columns = target as ArrayList<V_2>
            var column = 0
            for (child in columns) {
                U_2.f(measure, child, 0, column)
                // Each child starts where the previous one ended: sizes 3 and 2 place children at
                // 0 and 3.
                column += child.c
            }
            Unit
        }
    }
}
