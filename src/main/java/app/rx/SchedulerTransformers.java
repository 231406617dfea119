package app.rx;

import j.b.i_2;
import j.b.l_2;
import j.b.m_2;
import j.b.n_2;
import j.b.q_2;
import j.b.r_2;
import j.b.u;
import j.b.y;
import j.b.z;

public class SchedulerTransformers {

    /**
     * Each transformer subscribes upstream on j.b.f0.a.c and delivers results on j.b.a0.c.a.a(),
     * which keeps work off the delivery thread.
     */
    public final z singleSchedulers = new z() {
        @Override
        public y a(u upstream) {
            return upstream.m(j.b.f0.a.c).i(j.b.a0.c.a.a());
        }
    };

    public final m_2 maybeSchedulers = new m_2() {
        @Override
        public l_2 a(i_2 upstream) {
            return upstream.h(j.b.f0.a.c).d(j.b.a0.c.a.a());
        }
    };

    public final r_2 flowableSchedulers = new r_2() {
        @Override
        public q_2 a(n_2 upstream) {
            return upstream.k(j.b.f0.a.c).h(j.b.a0.c.a.a());
        }
    };
}
