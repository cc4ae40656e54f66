// Stand-in for the measurement header of the Windows Power Gadget reader: energy in millijoules
// and average power in milliwatts of the CPU, DRAM and uncore over one interval.
#pragma once

class PowerGadgetMeasurement {
public:
    PowerGadgetMeasurement() {}
    PowerGadgetMeasurement(double cpuEnergy, double dramEnergy, double uncoreEnergy, double seconds)
        : cpuEnergy(cpuEnergy), dramEnergy(dramEnergy), uncoreEnergy(uncoreEnergy),
          cpuPower(power(cpuEnergy, seconds)), dramPower(power(dramEnergy, seconds)),
          uncorePower(power(uncoreEnergy, seconds)) {}

    double& getCpuPower() { return cpuPower; }
    double& getCpuEnergy() { return cpuEnergy; }
    double& getDramPower() { return dramPower; }
    double& getDramEnergy() { return dramEnergy; }
    double& getUncorePower() { return uncorePower; }
    double& getUncoreEnergy() { return uncoreEnergy; }

private:
    static double power(double energy, double seconds) { return seconds > 0 ? energy / seconds : 0; }

    double cpuEnergy = 0;
    double dramEnergy = 0;
    double uncoreEnergy = 0;
    double cpuPower = 0;
    double dramPower = 0;
    double uncorePower = 0;
};
