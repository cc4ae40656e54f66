// Stand-in for the Windows Power Gadget reader header: each EnergyEstimates() returns a new
// measurement of the energy spent since the previous call, estimated from CPU time.
#pragma once
#include "cpu_energy.h"
#include "power_gadget_measurement.h"

class PowerGadget {
public:
    PowerGadgetMeasurement* EnergyEstimates() {
        counter.next();
        return new PowerGadgetMeasurement(counter.coresJoule() * 1000, counter.ramJoule() * 1000,
                                          (counter.gpuJoule() + counter.uncoreJoule()) * 1000, counter.wallSeconds);
    }

private:
    CpuEnergyCounter counter;
};
