// Stand-in for the RAPL reader header of the macOS energy reader: each EnergyEstimates() returns
// a new measurement of the energy spent since the previous call, estimated from CPU time.
#pragma once
#include "cpu_energy.h"
#include "rapl_measurement.h"

class Rapl {
public:
    RaplMeasurement* EnergyEstimates() {
        counter.next();
        double cores = counter.coresJoule();
        double gpu = counter.gpuJoule();
        return new RaplMeasurement(cores + gpu + counter.uncoreJoule(), cores, gpu, counter.ramJoule());
    }

private:
    CpuEnergyCounter counter;
};
